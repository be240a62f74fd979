/*
 * Plain data holder for a ranking result: a message, one OwnRank entry and a list of Rank entries,
 * each entry holding an icon, nickname, ranking number and sentiment value. Rank entries order by
 * rankingNum, so a list of them can be sorted. OwnRank carries the same four fields but has no
 * ordering, and as a distinct type it cannot be placed in the Rank list.
 */
package com.example.basemode.entity;

import java.util.List;

public class SentimentRankBean {

    private String message;
    private OwnRank ownRanking;
    /**
     * Null until setStRankings is called; the getter hands back this same list reference, so
     * sorting or editing it changes the bean's contents.
     */
    private List<Rank> stRankings;

    public String getMessage() {
        return message;
    }

    public OwnRank getOwnRanking() {
        return ownRanking;
    }

    public List<Rank> getStRankings() {
        return stRankings;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOwnRanking(OwnRank ownRanking) {
        this.ownRanking = ownRanking;
    }

    public void setStRankings(List<Rank> stRankings) {
        this.stRankings = stRankings;
    }

    public static class Rank implements Comparable<Rank> {
        private String icon;
        private String nickName;
        private int rankingNum;
        private int sentiment;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public int getSentiment() {
            return sentiment;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankingNum(int rankingNum) {
            this.rankingNum = rankingNum;
        }

        public void setSentiment(int sentiment) {
            this.sentiment = sentiment;
        }

        @Override
        public int compareTo(Rank rank) {
            // Ascending by rankingNum: an entry with rankingNum 1 sorts before one with 3, and
            // equal numbers compare as 0. A null argument throws NullPointerException when its
            // field is read.
            return Integer.valueOf(rankingNum).compareTo(rank.rankingNum);
        }
    }

    public static class OwnRank {

        private String icon;
        private String nickName;
        private int rankingNum;
        private int sentiment;

        public String getIcon() {
            return icon;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRankingNum() {
            return rankingNum;
        }

        public int getSentiment() {
            return sentiment;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRankingNum(int rankingNum) {
            this.rankingNum = rankingNum;
        }

        public void setSentiment(int sentiment) {
            this.sentiment = sentiment;
        }
    }
}
