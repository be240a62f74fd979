/*
 * Event type whose constructor takes an int level and discards it, so instances hold no state.
 */
package com.example.basemode.event;

public class Level {

    public Level(int level){
    }
}
