package com.example.basemode.event;

/**
 * The new same-city messages the chat tab's poll brought, as JSON; set once at construction.
 */
public class NewMessagesEvent {

    public NewMessagesEvent(String messagesJson) {
        this.messagesJson = messagesJson;
    }

    public String getMessagesJson() {
        return messagesJson;
    }

    private String messagesJson;
}
