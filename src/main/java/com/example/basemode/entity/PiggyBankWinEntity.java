package com.example.basemode.entity;

/**
 * Reply of a piggy-bank claim: the user's coins and money (cents) after it.
 */
public class PiggyBankWinEntity {

    private int coin;
    private int money;

    public int getCoin() {
        return coin;
    }

    public int getMoney() {
        return money;
    }
}
