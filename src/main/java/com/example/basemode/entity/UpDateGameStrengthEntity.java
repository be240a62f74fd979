/*
 * Holds two int values, strength and winStrength, each set and read on its own; no relation
 * between them is computed here.
 */
package com.example.basemode.entity;

public class UpDateGameStrengthEntity {

    private int strength;
    private int winStrength;

    public int getStrength() {
        return strength;
    }

    public int getWinStrength() {
        return winStrength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setWinStrength(int winStrength) {
        this.winStrength = winStrength;
    }
}
