/*
 * Process-wide registry of RewardManager instances keyed by a non-empty string, created lazily as
 * a singleton. The first manager put under a key is kept for good. Later puts under that key are
 * ignored, as are empty keys and null managers, the last two with an info log.
 */
package com.example.basemode.reward;

import android.text.TextUtils;

import com.example.basemode.log.AppLog;

import java.util.HashMap;
import java.util.Map;

public class RewardManagers {
    private static final String TAG = "RewardManagers";

    private static RewardManagers instance = null;

    private Map<String, RewardManager> rewardManagers = new HashMap<>();

    private RewardManagers() {
    }

    public static RewardManagers getInstance() {
        if (instance == null) {
            synchronized (RewardManagers.class) {
                if (instance == null) {
                    instance = new RewardManagers();
                }
            }
        }
        return instance;
    }

    /**
     * A null result means either an empty key or no manager registered under it.
     */
    public RewardManager getRewardManager(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "getRewardManager,activityKey is empty");
            return null;
        }

        if (!rewardManagers.containsKey(activityKey)) {
            return null;
        }
        return rewardManagers.get(activityKey);
    }

    public void putRewardManager(String activityKey, RewardManager rewardManager) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "putRewardManager,activityKey is empty");
            return;
        }
        if (rewardManager == null) {
            AppLog.logInfo(TAG, "putRewardManager,RewardManager is null");
            return;
        }

        // Put-if-absent: putRewardManager("home", r1) and then ("home", r2) leaves r1 stored.
        if (!containsKey(activityKey)) {
            rewardManagers.put(activityKey, rewardManager);
        }
    }

    /**
     * An empty key returns false without looking at the map.
     */
    public boolean containsKey(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG, "containsKey,activity is null");
            return false;
        }
        return rewardManagers.containsKey(activityKey);
    }
}
