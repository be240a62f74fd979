package com.example.basemode.ads.banner;

import android.text.TextUtils;

import com.example.basemode.log.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an activity key to its banner controller; the first registration for a key wins.
 */
public class BannerManagerRegistry {
    /**
     * Not thread-safe for the map itself; only creation of the instance is synchronized.
     */
    private static BannerManagerRegistry instance;
    private Map<String, BannerAdController> bannerMap = new HashMap<>();
    private static final String TAG = "a";
    private BannerManagerRegistry() {

    }

    public static BannerManagerRegistry getInstance() {
        if (instance == null) {
            synchronized (BannerManagerRegistry.class) {
                if (instance == null) {
                    instance = new BannerManagerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 根据Activity的key获取已注册的BannerManager
     */
    public BannerAdController getBannerManager(String activity) {
        if (TextUtils.isEmpty(activity)) {
            AppLog.logInfo(TAG,"getBannerManager,activityKey is empty");
            return null;
        }
        // Returns null both for empty keys and for keys that aren't registered.
        return !bannerMap.containsKey(activity) ? null : bannerMap.get(activity);
    }

    /**
     * 放入Register
     */
    public void putBannerManager(String activity, BannerAdController model) {
        if (TextUtils.isEmpty(activity)) {
            AppLog.logInfo(TAG,"putBannerManager,activityKey is empty");
            return;
        }
        if (model==null) {
            AppLog.logInfo(TAG,"putBannerManager,BannerManager is null");
            return;
        }
        // Existing entries are never replaced; a second controller for the same key is dropped
        // silently.
        if (!containsKey(activity)) {
            bannerMap.put(activity, model);
        }
    }

    /**
     * Drops the controller of an activity that is destroyed, so its banner view and context are
     * let go.
     */
    public void removeBannerManager(String activity) {
        bannerMap.remove(activity);
    }

    /**
     * 判断是否已注册
     */
    public boolean containsKey(String activity) {
        if (TextUtils.isEmpty(activity)) {
            AppLog.logInfo(TAG,"containsKey,activity is null");
            return false;
        }else {
            return bannerMap.containsKey(activity);
        }

    }

}
