/*
 * Pairs a list of ranking rows with the current user's own row. Both row types carry the same five
 * fields: icon, points, nickname, rank number and reward. They are separate non-static inner
 * classes, so one cannot be assigned to the other, and each instance belongs to an enclosing
 * entity.
 */
package com.example.basemode.entity;

import java.util.List;

public class GetRankListEntity {

    /**
     * Null until set; callers must check it before iterating.
     */
    private List<AnswerRanking> answerRanking;
    /**
     * Held apart from the list; nothing here checks that this row also appears in answerRanking.
     */
    private OwnRanking ownRanking;

    public List<AnswerRanking> getAnswerRanking() {
        return answerRanking;
    }

    public OwnRanking getOwnRanking() {
        return ownRanking;
    }

    public void setAnswerRanking(List<AnswerRanking> answerRanking) {
        this.answerRanking = answerRanking;
    }

    public void setOwnRanking(OwnRanking ownRanking) {
        this.ownRanking = ownRanking;
    }

    /**
     * Fields are ints and strings with no validation; rankingNum and rewardMoney are stored
     * exactly as given.
     */
    public class AnswerRanking {

        private String icon;
        private int integralNum;
        private String nickName;
        private int rankingNum;
        private int rewardMoney;

        public String getIcon() {
            return icon;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public int getRewardMoney() {
            return rewardMoney;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIntegralNum(int integralNum) {
            this.integralNum = integralNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankingNum(int rankingNum) {
            this.rankingNum = rankingNum;
        }

        public void setRewardMoney(int rewardMoney) {
            this.rewardMoney = rewardMoney;
        }
    }

    /**
     * Same layout as AnswerRanking but kept as its own type, so code handling one row type cannot
     * take the other.
     */
    public class OwnRanking {

        private String icon;
        private int integralNum;
        private String nickName;
        private int rankingNum;
        private int rewardMoney;

        public String getIcon() {
            return icon;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public int getRewardMoney() {
            return rewardMoney;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIntegralNum(int integralNum) {
            this.integralNum = integralNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankingNum(int rankingNum) {
            this.rankingNum = rankingNum;
        }

        public void setRewardMoney(int rewardMoney) {
            this.rewardMoney = rewardMoney;
        }
    }
}
