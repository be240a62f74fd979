package com.example.basemode.entity;

/**
 * Reply of a sent chat message.
 */
public class SendMessageBean {
}
