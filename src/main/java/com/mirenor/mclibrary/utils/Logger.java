package com.mirenor.mclibrary.utils;

import android.util.Log;

public class Logger {
    public static boolean enabled = true;

    /**
     * The message goes through "" + str, so a null message prints as "null" instead of failing.
     */
    public static void logError(String key, String str) {
        if (enabled) {
            Log.e("dev-" + key + "==", "" + str);
        }
    }

    /**
     * Splits long text into 3072-char chunks, since a single logcat line is truncated. Example:
     * 7000 chars log as 3072, 3072, 856. A null or empty tag or text logs nothing.
     */
    public static void logLong(String TAG, String longstr) {
        if (!enabled) return;
        if (TAG == null || TAG.length() == 0
                || longstr == null || longstr.length() == 0)
            return;

        int TOTAL_MAX_STR_LENGTH = 3072;
        if (longstr.length() <= TOTAL_MAX_STR_LENGTH) {
            Log.i(TAG, longstr);
            return;
        }

        while (longstr.length() > TOTAL_MAX_STR_LENGTH) {
            String str1 = longstr.substring(0, TOTAL_MAX_STR_LENGTH);
            longstr = longstr.substring(TOTAL_MAX_STR_LENGTH);
            Log.i(TAG, str1);
        }
        Log.i(TAG, longstr);
    }
}
