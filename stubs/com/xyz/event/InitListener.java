/* Replacement for the event SDK's init callback: the app registers its paths and events in it. */
package com.xyz.event;

public interface InitListener {
    void register();
}
