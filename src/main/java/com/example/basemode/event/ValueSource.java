/*
 * Declares getValue, which throws a NullPointerException on every call because it throws null.
 */
package com.example.basemode.event;

public class ValueSource {

    public int getValue(){
        throw null;
    }
}
