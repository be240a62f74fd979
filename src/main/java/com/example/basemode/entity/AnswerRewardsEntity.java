/*
 * Holds a list of reward entries, each pairing a level name with an integer money amount, all
 * readable and replaceable through getters and setters.
 */
package com.example.basemode.entity;

import java.util.List;

public class AnswerRewardsEntity {

    private List<AnswerReward> answerRewards;

    public List<AnswerReward> getAnswerRewards() {
        return answerRewards;
    }

    public void setAnswerRewards(List<AnswerReward> answerRewards) {
        this.answerRewards = answerRewards;
    }

    /**
     * Non-static inner class, so every AnswerReward instance is tied to an enclosing
     * AnswerRewardsEntity instance.
     */
    public class AnswerReward{

        private String levelName;

        private int money;

        public String getLevelName() {
            return levelName;
        }

        public int getMoney() {
            return money;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
