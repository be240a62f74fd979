/*
 * Tracks whether the app is in the foreground by counting activities between onStart and onStop.
 * It also lays a tip view over the reward-video activities of three ad SDKs. None of this works
 * until registerLifecycle is called; before that the count stays 0 and the background flag stays
 * false. One shared tip view is inflated when such an activity is created, and it is removed and
 * cleared when that activity is destroyed. The setup methods pass their arguments to `l.a`, and
 * startInitTicker posts an InitTickEvent on EventBus every minute from a background thread.
 */
package com.example.basemode.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.a.d.b.l;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.example.basemode.events.InitTickEvent;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告SDK初始化,以及应用前后台状态的记录
 */
public class AdManager {
    /**
     * Activities currently between onStart and onStop across the app; a value of 0 or below marks
     * the app as in the background.
     */
    private int startedActivityCount = 0;
    /**
     * Becomes true only when the count reaches 0 or below and false on every start, so it reads
     * false until the first stop.
     */
    private boolean appInBackground;
    /**
     * Holds the application context rather than the caller's, so the process-wide singleton never
     * keeps an activity alive.
     */
    public Context appContext;
    /**
     * The single shared tip view, non-null from inflation until the reward activity that holds it
     * is destroyed.
     */
    private View rewardTipView ;
    /**
     * Local class names of started activities; two started instances of one class share an entry,
     * so the first of them to stop removes it.
     */
    private Set<String> activityKeys = new HashSet<>();

    private static AdManager instance;

    /**
     * 获取单例
     */
    public static AdManager getInstance(Context context) {
        // The first caller's context is the one kept; context arguments on later calls are
        // ignored.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private AdManager(Context context) {
        appContext = context.getApplicationContext();
    }

    //判断是否亮屏
    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }
    /**
     * Forwards the flag unchanged; MyApplication calls this with false before any other SDK setup.
     */
    public void setAdAgreement(boolean agree){
        l.a(agree);
    }

    public void initSdk(Context app){
        l.a(app);
    }

    // 每分钟发送一次初始化计时事件
    public void startInitTicker(){
        // A new single-thread scheduler is created on each call; the first tick comes after 60000
        // ms and the next ones every 60000 ms after that.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Every Throwable is caught because scheduleAtFixedRate cancels all later runs
                // once a task throws.
                try {
                    Logger.logError("InitSDK","initTimeTick");
                    EventBus.getDefault().post(new InitTickEvent());
                }catch (Throwable e){

                }
            }
        },60000,60000,TimeUnit.MILLISECONDS);
    }

    public void setChannel(String c){
        l.a(c);
    }

    private void inflateRewardTip(Activity activity) {
        if (rewardTipView != null) {
            return;
        }
        // Inflated with no parent for a reward activity, and let go when that activity is destroyed.
        rewardTipView = LayoutInflater.from(activity).inflate(R.layout.activity_reward_tip,null);
    }

    /**
     * Uses the stored application context rather than a parameter, so getInstance must have run
     * first.
     */
    public void initSdkWithKeys(String appId, String appKey) {
        if (appContext == null) {
            Log.e("InitSDK", "init: Context is null!");
            return;
        }
        l.a(appContext,appId,appKey);
    }

    /**
     * Logs the flag at error level on every call.
     */
    public boolean isAppInBackground() {
        Logger.logError("应用在后台==",appInBackground+"");
        return appInBackground;
    }

    /**
     * The field is cleared even if removal throws, so the next reward activity inflates a fresh
     * view.
     */
    private void removeRewardTip(Activity activity) {
        if (rewardTipView == null) {
            return;
        }
        try {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(rewardTipView);
        }catch (Exception e){

        }
        rewardTipView = null;
    }

    /**
     * Returns the live set rather than a copy, so callers see later starts, stops and clears.
     */
    public Set<String> getActivityKeys() {
        return activityKeys;
    }

    public void registerLifecycle(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if(activity instanceof TTRewardExpressVideoActivity){
                    addRewardTip(activity);
                }
                if(activity instanceof RewardvideoPortraitADActivity){
                    addRewardTip(activity);
                }
                if(activity instanceof KsRewardVideoActivity){
                    addRewardTip(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // On a move from activity A to B, B starts (count 2) before A stops (count 1), so
                // the flag never flips; pressing Home stops the last activity, the count reaches
                // 0, and the flag becomes true.
                ++startedActivityCount;
                activityKeys.add(activity.getLocalClassName());
                appInBackground = false;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount --;
                activityKeys.remove(activity.getLocalClassName());
                if(startedActivityCount <= 0){
                    appInBackground = true;
                    // Also drops any names still in the set, so a return from the background
                    // starts with an empty set.
                    activityKeys.clear();
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Each remove mirrors the add in onActivityCreated for the same three activity
                // types.
                if(activity instanceof TTRewardExpressVideoActivity){
                    removeRewardTip(activity);
                }
                if(activity instanceof RewardvideoPortraitADActivity){
                    removeRewardTip(activity);
                }
                if(activity instanceof KsRewardVideoActivity){
                    removeRewardTip(activity);
                }
            }
        });
    }

    private void addRewardTip(Activity activity) {
        if (rewardTipView == null) {
            inflateRewardTip(activity);
        }
        if (rewardTipView == null) {
            return;
        }

        // The view is added straight to the decor view, above the SDK's content, at wrap-content
        // size; a failure such as the view already having a parent is swallowed, and then no tip
        // is shown.
        try {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(rewardTipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }catch (Exception e){

        }
    }

}
