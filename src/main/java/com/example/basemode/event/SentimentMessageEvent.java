package com.example.basemode.event;

/**
 * EventBus payload carrying the message string from the ranking response.
 */
public class SentimentMessageEvent {

    public SentimentMessageEvent(String message){
        this.message = message;
    }
    public String getMessage(){
        return this.message;
    }
    private String message;
}
