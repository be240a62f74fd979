package com.example.basemode.event;

/**
 * Posted when the red-packet result page closes; it carries nothing.
 */
public class RedPackageClosedEvent {
}
