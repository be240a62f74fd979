/* Replacement for the event SDK's event: a name, an optional JSON payload and an optional result listener. */
package com.xyz.event.bean.event;

import com.xyz.event.EventListener;

public class EventInfo {
    public final String name;
    public final String payload;
    public final EventListener listener;

    private EventInfo(String name, String payload, EventListener listener) {
        this.name = name;
        this.payload = payload;
        this.listener = listener;
    }

    public static EventInfo genEvent(String name) {
        return new EventInfo(name, null, null);
    }

    public static EventInfo genEvent(String name, EventListener listener) {
        return new EventInfo(name, null, listener);
    }

    public static EventInfo genEvent(String name, String payload, EventListener listener) {
        return new EventInfo(name, payload, listener);
    }
}
