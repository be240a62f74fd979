/* Replacement for the event SDK's init failure. */
package com.xyz.event.exception;

public class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
