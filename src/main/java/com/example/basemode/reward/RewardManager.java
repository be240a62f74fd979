/*
 * Drives one reward ad for a fixed placement: it preloads behind a centered loading overlay on the
 * activity's decor view, shows the ad, and passes listener events to a RewardLoadListener and a
 * RewardCallback. The load listener and the callback are single shared fields, so a later
 * preloadAd or showAd with a non-null argument replaces the earlier one. showAd calls ad.a only
 * when ad.b() is true, so preloadAd or loadAd has to come first. The listener event forwarded to
 * onAdDismissed also posts a click report over HTTP, checked against the last ad click id.
 */
package com.example.basemode.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import c.a.d.b.n;

import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.log.AppLog;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RewardManager {
    private static final String TAG = "RewardManager";

    private c.a.f.b.a_2 ad;
    /**
     * Set by preloadAd and cleared by loadAd; receives the outcome of whichever load finishes
     * next.
     */
    private RewardLoadListener loadListener;
    /**
     * The last ad click id accepted by isNewAdClick; starts as null.
     */
    private String lastAdId;
    private RewardCallback callback;
    private WeakReference<Activity> activityRef;
    /**
     * Inflated once and reused across preloads; when a load finishes it is detached, not
     * discarded.
     */
    private LinearLayout loadingView;

    public RewardManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        initAd();
    }

    private Context getActivity() {
        return activityRef.get();
    }

    /**
     * Detaches the overlay from whatever parent holds it, and does nothing when the overlay was
     * never inflated or is already detached.
     */
    private void removeLoadingView() {
        if (loadingView == null) {
            return;
        }

        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    private void initAd() {
        ad = new c.a.f.b.a_2(getActivity(), "YOUR_REWARD_PLACEMENT_ID");
        ad.a(new c.a.f.b.b_2() {
            @Override
            public void a(c.a.d.b.a_2 adInfo, boolean success) {
                Logger.logError(TAG, "onDeeplinkCallback");
                if (callback != null) {
                    callback.onDeeplinkCallback(adInfo, success);
                }
            }

            @Override
            public void b(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onRewardedVideoAdClosed");
                if (callback != null) {
                    callback.onAdClosed(adInfo);
                }
            }

            @Override
            public void c(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onReward");
                if (callback != null) {
                    callback.onReward(adInfo);
                }
            }

            // The SDK's click: besides forwarding it (the callers' onAdDismissed reports the
            // click), this sends the click report; duplicates are filtered in isNewAdClick. e is
            // the play start, which the callers' onAdClick takes as the exposure.
            @Override
            public void d(c.a.d.b.a_2 adInfo) {
                if (callback != null) {
                    callback.onAdDismissed(adInfo);
                }
                reportSentimentClick(adInfo);
            }

            @Override
            public void e(c.a.d.b.a_2 adInfo) {
                if (callback != null) {
                    callback.onAdClick(adInfo);
                }
            }

            @Override
            public void a() {
                Logger.logError(TAG, "onRewardedVideoAdLoaded");
                // The overlay is removed here on success and in a(n) on failure, so it comes down
                // whichever way the load ends.
                removeLoadingView();
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void a(n adError) {
                Logger.logError(TAG, "onRewardedVideoAdFailed");
                removeLoadingView();
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adError);
                }
            }

            @Override
            public void a(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onRewardedVideoAdPlayEnd");
                if (callback != null) {
                    callback.onRewardVideoPlayEnd(adInfo);
                }
            }

            @Override
            public void a(n adError, c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onRewardedVideoAdPlayFailed");
                if (callback != null) {
                    callback.onPlayFailed(adError, adInfo);
                }
            }
        });
    }

    public void loadAd() {
        if (ad == null) {
            initAd();
        }

        // Clears the preload listener, so a load started here reports to nobody, though its
        // callbacks still take down any overlay. As in preloadAd, ad.c() is skipped while ad.b()
        // is true.
        loadListener = null;

        if (!ad.b()) {
            ad.c();
        }
    }

    /**
     * Logs the status object through AppLog and returns its a() flag; returns false when no ad
     * object exists.
     */
    public boolean isReady() {
        if (ad == null) {
            return false;
        }

        c.a.d.b.b_2 atAdStatusInfo = ad.a();
        AppLog.logError(TAG, "atAdStatusInfo:" + atAdStatusInfo.toString());

        if (atAdStatusInfo.a()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Places the overlay centered over the activity's window; a null activity leaves everything
     * unchanged.
     */
    private void showLoading(Activity activity) {
        Logger.logError(TAG, "showLoading");
        if (activity == null) {
            return;
        }
        if (loadingView == null) {
            Logger.logError(TAG, "initLoadingView");
            initLoadingView(activity);
        }
        // A view may have only one parent, so it is detached from any earlier window first;
        // otherwise addView would throw IllegalStateException.
        if (loadingView.getParent() != null) {
            Logger.logError(TAG, "removeView");
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // The decor view is a FrameLayout, hence FrameLayout params; WRAP_CONTENT with CENTER
        // keeps the overlay at its own size in the middle.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        if (contentView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        Logger.logError(TAG, "addView");
        contentView.addView(loadingView, lp);
    }

    /**
     * The overlay goes up before loading and is removed by the load callbacks. If ad.b() is
     * already true, no load runs: the overlay comes down and the listener hears at once.
     */
    public void preloadAd(Activity activity, RewardLoadListener listener) {
        showLoading(activity);
        if (ad == null) {
            initAd();
        }

        // A null listener keeps the one already stored, which may itself be null after loadAd.
        if (listener != null) {
            this.loadListener = listener;
        }
        if (!ad.b()) {
            ad.c();
        } else {
            removeLoadingView();
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }
    }

    public void showAd(Activity activity, RewardCallback callback) {
        if (ad == null) {
            initAd();
        }

        // A null callback keeps the previous one; when ad.b() is false the call shows nothing and
        // fires no callback.
        if (callback != null) {
            this.callback = callback;
        }

        if (ad.b()) {
            ad.a(activity == null ? activityRef.get() : activity);
        }
    }

    private void initLoadingView(Activity activity) {
        if (loadingView != null) {
            return;
        }

        // Inflated with a null root, so the layout's own root params are dropped; showLoading
        // supplies params when it adds the view.
        loadingView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.layout_reward_loading, null);
    }

    /**
     * Sends at most one report per new click id, and only when the click path passes
     * checkHttpAction and an SDK user id exists. The body carries the user code when a user is
     * known and the click id as adclickId, and ApiParams merges it with the path's common params
     * before the request goes out.
     */
    private void reportSentimentClick(c.a.d.b.a_2 adInfo) {
        if (!isNewAdClick(adInfo)) {
            return;
        }

        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/sentimentClick")) {
            return;
        }

        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }

        Map<String, Object> params = new HashMap<>();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("code", userInfo.getCode());
        }
        if (adInfo != null) {
            params.put("adclickId", adInfo.a());
        }
        Map<String, Object> mergeParams = ApiParams.mergeParams("/play/hb/sentimentClick", params);
        ApiConfig config = ApiParams.toRequestConfig(mergeParams);
        RequestBody requestBody = ApiParams.toRequestBody(mergeParams);
        Observable<BaseModel<String>> observable = RetrofitClient.getApi(config).clickSentiment(requestBody);
        RetrofitClient.getInstance().request(observable, null, 1);
    }

    // True only when the ad click id differs from the last one seen, so each click is reported once
    private boolean isNewAdClick(c.a.d.b.a_2 adInfo) {
        if (adInfo == null) {
            return false;
        }
        String adId = adInfo.a();
        // Null or empty ids are dropped without touching lastAdId, so they do not break a run of
        // repeated ids.
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        // The first usable click sets lastAdId.
        if (TextUtils.isEmpty(lastAdId)) {
            lastAdId = adInfo.a();
            return true;
        }
        // Case is ignored, so ids "ab" then "AB" count as one click. Only the last id is kept, so
        // "ab", "cd", "ab" reports all three.
        if (!lastAdId.equalsIgnoreCase(adId)) {
            lastAdId = adId;
            return true;
        }
        return false;
    }
}
