/*
 * Logging helpers gated by the static enabled flag: logError writes error entries under a prefixed
 * tag, and logLong writes long info text in pieces.
 */
package com.mirenor.mclibrary.utils;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    /**
     * The message goes through "" + message, so a null message prints as "null" instead of failing.
     */
    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e("dev-" + tag + "==", "" + message);
        }
    }

    public static void logLong(String tag, String message) {
        if (!enabled) return;
        if (tag == null || tag.length() == 0
                || message == null || message.length() == 0)
            return;

        int TOTAL_MAX_STR_LENGTH = 3072;
        if (message.length() <= TOTAL_MAX_STR_LENGTH) {
            Log.i(tag, message);
            return;
        }

        // Text longer than 3072 characters is cut into 3072-character pieces logged in order: 7000
        // characters give 3072, 3072 and a final 856.
        while (message.length() > TOTAL_MAX_STR_LENGTH) {
            String str1 = message.substring(0, TOTAL_MAX_STR_LENGTH);
            message = message.substring(TOTAL_MAX_STR_LENGTH);
            Log.i(tag, str1);
        }
        Log.i(tag, message);
    }
}
