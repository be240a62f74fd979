package com.example.basemode.events;

/**
 * Posted on EventBus once a minute by AdManager.
 */
public class InitTickEvent {
}
