/* Stand-in for the analytics wrapper: init and the log switch are kept, nothing is sent. */
package com.agg.next.umeng;

import android.content.Context;

public class UMManager {
    private static UMManager instance;
    private boolean initialized;
    private boolean logEnabled;

    public static UMManager getInstance(Context context) {
        if (instance == null) {
            instance = new UMManager();
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
