package com.example.basemode.event;

//只是一个普通的数据类哦
public class WeChatLoginEvent {
    /**
     * WeChat's answer to a sign-in request: its code, and state 1 signed in, 2 cancelled, 3 denied;
     * both fields are public and mutable.
     */
    public WeChatLoginEvent(String code,int state){

        this.state = state;
        this.code = code;
    }
    public int state;
    public String code;
}
