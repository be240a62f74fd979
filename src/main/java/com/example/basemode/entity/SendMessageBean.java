package com.example.basemode.entity;

/**
 * Reply of a sent chat message: the id the server gave it.
 */
public class SendMessageBean {

    private String id;

    public String getId() {
        return id;
    }
}
