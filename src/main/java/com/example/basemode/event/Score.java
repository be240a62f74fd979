package com.example.basemode.event;

public class Score {

    /**
     * Only mScore is kept; leve and index are dropped.
     */
    public Score(int leve,int index,int mScore){
        this.score = mScore;
    }
    public int score;

}
