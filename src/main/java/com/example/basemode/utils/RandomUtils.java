/*
 * Gives a random int in [min, max), or 0 when max is not above min.
 */
package com.example.basemode.utils;

import java.util.Random;

public class RandomUtils {
    public static int randomInRange(int min, int max) {
        int result = 0;
        if (max > min) {
            result = new Random().nextInt(max - min) + min;
        }
        return result;
    }
}
