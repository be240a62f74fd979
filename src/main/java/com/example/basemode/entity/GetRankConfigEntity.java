/*
 * Plain holder of seven integer settings for a ranking feature, covering time values, strength
 * values and a total bonus, each with a getter and setter.
 */
package com.example.basemode.entity;

public class GetRankConfigEntity {

    /**
     * Every field defaults to 0 until set; no units or ranges are enforced here, and the setters
     * accept any int, including negatives.
     */
    private int downTime;
    /**
     * Read and written under this exact name through getRemailTime and setRemailTime.
     */
    private int remailTime;
    private int strength;
    private int strengthExertion;
    private int strengthLimit;
    private int strengthTime;
    private int totalBonus;

    public int getDownTime() {
        return downTime;
    }

    public int getRemailTime() {
        return remailTime;
    }

    public int getStrength() {
        return strength;
    }

    public int getStrengthExertion() {
        return strengthExertion;
    }

    public int getStrengthLimit() {
        return strengthLimit;
    }

    public int getStrengthTime() {
        return strengthTime;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void setRemailTime(int remailTime) {
        this.remailTime = remailTime;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setStrengthExertion(int strengthExertion) {
        this.strengthExertion = strengthExertion;
    }

    public void setStrengthLimit(int strengthLimit) {
        this.strengthLimit = strengthLimit;
    }

    public void setStrengthTime(int strengthTime) {
        this.strengthTime = strengthTime;
    }

    public void setTotalBonus(int totalBonus) {
        this.totalBonus = totalBonus;
    }
}
