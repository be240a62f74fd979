/*
 * Holds three int values, integralNum, strength and totalIntegralNum, each set and read on its
 * own; totalIntegralNum is stored as given and is not computed from integralNum here.
 */
package com.example.basemode.entity;

public class UpDateGameScoreEntity {

    private int integralNum;
    private int strength;
    private int totalIntegralNum;

    public int getIntegralNum() {
        return integralNum;
    }

    public int getStrength() {
        return strength;
    }

    public int getTotalIntegralNum() {
        return totalIntegralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setTotalIntegralNum(int totalIntegralNum) {
        this.totalIntegralNum = totalIntegralNum;
    }
}
