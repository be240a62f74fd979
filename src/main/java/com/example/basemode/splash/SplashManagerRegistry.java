/*
 * Process-wide map from an activity key to its SplashAdManager, reached through a lazily created
 * singleton. Empty keys are logged and rejected by every method, and putSplashManager keeps the
 * first manager stored for a key.
 */
package com.example.basemode.splash;

import android.text.TextUtils;

import com.example.basemode.log.AppLog;

import java.util.HashMap;
import java.util.Map;

public class SplashManagerRegistry {
    private final static String TAG = "SplashManagerRegistry";
    private static SplashManagerRegistry instance;
    private Map<String, SplashAdManager> splashManagers = new HashMap<>();


    /**
     * Double-checked creation builds the single instance on first use.
     */
    public static SplashManagerRegistry getInstance() {
        if (instance == null) {
            synchronized (SplashManagerRegistry.class) {
                if (instance == null) {
                    instance = new SplashManagerRegistry();
                }
            }
        }
        return instance;
    }

    private SplashManagerRegistry() {

    }

    public SplashAdManager getSplashManager(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "getSplashManager,activityKey is empty");
            return null;
        }
        // A missing key returns null here. Since putSplashManager never stores a null manager, a
        // null result always means the key is absent.
        if (!splashManagers.containsKey(activityKey))
            return null;
        return splashManagers.get(activityKey);
    }

    public void putSplashManager(String activityKey, SplashAdManager splashManager) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "putSplashManager,activityKey is empty");
            return;
        }
        if (splashManager == null) {
            AppLog.logInfo(TAG, "putSplashManager,SplashManager is null");
            return;
        }
        // A second put for an existing key is ignored, so put("A", m1) then put("A", m2) leaves
        // get("A") returning m1.
        if (!hasSplashManager(activityKey)) {
            splashManagers.put(activityKey, splashManager);
        }
    }


    public boolean hasSplashManager(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "containsKey,activity is null");
            return false;
        }
        return splashManagers.containsKey(activityKey);
    }
}
