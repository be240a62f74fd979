package com.example.basemode.event;

public class Score {

    /**
     * Only score is kept; level and index are dropped.
     */
    public Score(int level,int index,int score){
        this.score = score;
    }
    public int score;

}
