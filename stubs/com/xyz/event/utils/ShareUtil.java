/* Replacement for the event SDK's own store (the device id it keeps). */
package com.xyz.event.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores SDK strings in one app-private SharedPreferences file through a lazily created singleton.
 */
public class ShareUtil {
    private static ShareUtil instance;
    private final SharedPreferences prefs;

    private ShareUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("xyz_event", Context.MODE_PRIVATE);
    }

    public static ShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtil(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
