/* Replacement for the event SDK's send result callback. */
package com.xyz.event;

public interface EventListener {
    void onFail(String message);

    void onSuccess(String message);
}
