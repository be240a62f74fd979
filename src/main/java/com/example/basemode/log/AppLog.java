/*
 * Static logging helpers that write to Logcat only while the public enabled flag is true. Calls
 * whose tag or message is null or empty are dropped.
 */
package com.example.basemode.log;

import android.text.TextUtils;
import android.util.Log;

public class AppLog {

    /**
     * 控制日志输出。
     */
    public static boolean enabled = true;

    /**
     * Always logs at error level under the fixed tag "READ : ".
     */
    public static void logRead(String message) {
        if (enabled && !TextUtils.isEmpty(message))
            Log.e("READ : ", message);
    }

    public static void logInfo(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message))
            Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        if (enabled && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message))
            Log.e(tag, message);
    }
}
