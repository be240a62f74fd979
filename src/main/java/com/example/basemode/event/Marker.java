/*
 * Empty class with no members; an instance carries nothing but its type.
 */
package com.example.basemode.event;

public class Marker {
}
