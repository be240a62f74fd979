/*
 * Lifecycle callbacks that reopen the splash screen when an activity starts while the app counts
 * as in the background. Every callback logs, but only onActivityStarted acts, calling
 * checkHotStart unless the started activity matches OnePixelActivity or PushActivity.
 * checkHotStart runs a chain of early returns and, if all pass, opens SplashActivity with
 * gotoMainOnFinish false, so the splash finishes without opening MainActivity.
 */
package com.example.basemode.activity.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.basemode.activity.push.PushActivity;
import com.example.basemode.ads.AdManager;
import com.example.basemode.log.AppLog;
import com.example.basemode.config.UserManager;
import com.mirenor.mclibrary.app.AppContext;
import com.mirenor.mclibrary.utils.CountdownTimer;
import com.mirenor.mclibrary.utils.Logger;
import com.vi.daemon.guard.activity.OnePixelActivity;

/**
 * 热启动接入监听类
 */
public class HotStartCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Used for the AdManager lookups; when it is null, checkHotStart does nothing.
     */
    private Application application;

    public HotStartCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityCreated");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityStarted");
        // A start whose local class name equals the canonical name of OnePixelActivity or
        // PushActivity returns before the hot-start check.
        if (activity.getLocalClassName().equals(OnePixelActivity.class.getCanonicalName())) {
            return;
        }
        if (activity.getLocalClassName().equals(PushActivity.class.getCanonicalName())) {
            return;
        }
        checkHotStart();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityResumed");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger.logError("ActivityLifeCycleCallba", "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.logError("ActivityLifeCycleCallba", "onActivityDestroyed");
    }

    private void checkHotStart() {
        if (application == null) return;
        //一像素页或推送页在时不弹开屏
        if (!isSplashAllowed()) return;

        // 避免重复启动
        if (CountdownTimer.isRepeatClick(3000L)) return;
        // Each guard returns silently: AdManager must report the app in background, and the user
        // info must exist and have isHotStart set.
        if (!AdManager.getInstance(application).isAppInBackground()) return;
        if (UserManager.getInstance().getUserInfo() == null) return;
        if (!UserManager.getInstance().getUserInfo().isHotStart()) {
            Logger.logError("ABC", "热启动没开");
            return;
        }
        try {
            AppLog.logRead("这是热启动");
            // Passes the application context, which is why SplashActivity.start adds
            // FLAG_ACTIVITY_NEW_TASK; any exception from the launch is printed and dropped.
            SplashActivity.start(AppContext.getApplication(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false while AdManager's activity keys hold either OnePixelActivity's or
     * PushActivity's canonical name, so the splash does not open over those screens.
     */
    public boolean isSplashAllowed() {

        if (AdManager.getInstance(application)
                .getActivityKeys()
                .contains(OnePixelActivity.class.getCanonicalName())) {
            return false;
        }
        if (AdManager.getInstance(application)
                .getActivityKeys()
                .contains(PushActivity.class.getCanonicalName())) {
            return false;
        }
        return true;
    }
}
