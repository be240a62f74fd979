/*
 * Process-wide registry that maps a non-empty key to one InterstitialManager, reached through a
 * lazily created singleton. Registration is put-if-absent, so the first manager stored under a key
 * stays. Empty keys and null managers are logged and ignored.
 */
package com.example.basemode.interstitial;

import android.text.TextUtils;

import com.mirenor.mclibrary.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManagers {
    private static final String TAG = "InterstitialManagers";

    private static InterstitialManagers instance = null;

    /**
     * No method here removes a key, so a stored manager lives as long as the singleton.
     */
    private Map<String, InterstitialManager> interstitialManagers = new HashMap<>();

    private InterstitialManagers() {
    }

    public static InterstitialManagers getInstance() {
        if (instance == null) {
            synchronized (InterstitialManagers.class) {
                if (instance == null) {
                    instance = new InterstitialManagers();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both for an empty key and for a key never registered, so the result alone does
     * not tell these apart.
     */
    public InterstitialManager getInterstitialManager(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            Logger.logLong(TAG, "getInterstitialManager,activityKey is empty");
            return null;
        }

        if (!interstitialManagers.containsKey(activityKey)) {
            return null;
        }
        return interstitialManagers.get(activityKey);
    }

    public void putInterstitialManager(String activityKey, InterstitialManager interstitialManager) {
        if (TextUtils.isEmpty(activityKey)) {
            Logger.logLong(TAG, "putInterstitialManager,activityKey is empty");
            return;
        }
        if (interstitialManager == null) {
            Logger.logLong(TAG, "putInterstitialManager,interstitialManager is null");
            return;
        }

        // Example: putting m1 and then m2 under "main" leaves m1, so
        // getInterstitialManager("main") returns m1.
        if (!containsKey(activityKey)) {
            interstitialManagers.put(activityKey, interstitialManager);
        }
    }

    public boolean containsKey(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            Logger.logLong(TAG, "containsKey,activity is null");
            return false;
        }
        return interstitialManagers.containsKey(activityKey);
    }
}
