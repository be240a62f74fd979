/*
 * Keeps a process-wide map from an activity key to its BannerAdController, so a screen can find
 * the banner it set up before. get, put and containsKey log and reject empty keys. put keeps the
 * first controller stored for a key, and removeBannerManager is the only way to replace one.
 */
package com.example.basemode.ads.banner;

import android.text.TextUtils;

import com.example.basemode.log.AppLog;

import java.util.HashMap;
import java.util.Map;

public class BannerManagerRegistry {
    private static BannerManagerRegistry instance;
    private Map<String, BannerAdController> bannerMap = new HashMap<>();
    private static final String TAG = "BannerManagerRegistry";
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
    public BannerAdController getBannerManager(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG,"getBannerManager,activityKey is empty");
            return null;
        }
        // Missing keys give null; a stored value is never null because put rejects null
        // controllers.
        return !bannerMap.containsKey(activityKey) ? null : bannerMap.get(activityKey);
    }

    /**
     * 放入Register
     */
    public void putBannerManager(String activityKey, BannerAdController bannerAdController) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG,"putBannerManager,activityKey is empty");
            return;
        }
        if (bannerAdController==null) {
            AppLog.logInfo(TAG,"putBannerManager,BannerManager is null");
            return;
        }
        // The first registration wins, so a second put for the same key is dropped silently unless
        // the key was removed first.
        if (!containsKey(activityKey)) {
            bannerMap.put(activityKey, bannerAdController);
        }
    }

    /**
     * Drops the controller of an activity that is destroyed, so its banner view and context are
     * let go.
     */
    public void removeBannerManager(String activityKey) {
        // This skips the empty-key check; removing an absent or null key just leaves the map as it
        // is.
        bannerMap.remove(activityKey);
    }

    /**
     * 判断是否已注册
     */
    public boolean containsKey(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            AppLog.logInfo(TAG,"containsKey,activity is null");
            return false;
        }else {
            return bannerMap.containsKey(activityKey);
        }

    }

}
