package com.example.basemode.event;

/**
 * EventBus payload carrying the message string from the ranking response.
 */
public class Token {

    public Token(String token){
        this.token = token;
    }
    public String getToken(){
        return this.token;
    }
    private String token;
}
