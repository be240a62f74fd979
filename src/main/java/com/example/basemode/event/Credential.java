package com.example.basemode.event;

/**
 * Holds a string passed in at construction; it cannot be changed afterwards.
 */
public class Credential {

    public Credential(String token) {
        this.credential = token;
    }

    public String getCredential() {
        return credential;
    }

    private String credential;
}
