package com.example.basemode.entity;

/**
 * One past withdrawal: its amount in cents, its time in ms and its status message.
 */
public class WithDrawHistory {

    private int withdrawalNum;
    private long ts;
    private String message;

    public int getWithdrawalNum() {
        return withdrawalNum;
    }

    public long getTs() {
        return ts;
    }

    public String getMessage() {
        return message;
    }
}
