/*
 * Wraps one interstitial ad object built for a fixed ad id and passes its listener events on to an
 * InterstitialLoadListener and an InterstitialCallback, each call guarded for null. The
 * constructor builds the ad at once, and loadAd and showAd rebuild it if the field is null. showAd
 * calls ad.a(activity) only when ad.b() is true, so callers are expected to load first and check
 * isReady. The listener event forwarded to onAdClose also calls ad.c() again, so the next cycle
 * starts without another loadAd.
 */
package com.example.basemode.interstitial;

import android.app.Activity;
import android.content.Context;

import c.a.d.b.n;

import com.example.basemode.log.AppLog;
import com.mirenor.mclibrary.utils.Logger;

import java.lang.ref.WeakReference;

public class InterstitialManager {
    private static final String TAG = "InterstitialManager";

    private c.a.e.b.a_2 ad;

    /**
     * Held weakly so the manager does not keep the Activity alive; get() may return null once it
     * is collected.
     */
    private WeakReference<Activity> activityRef;

    private String adId;
    private InterstitialLoadListener loadListener;
    /**
     * Set by showAd and kept between shows; every display event from the listener goes here.
     */
    private InterstitialCallback callback;

    public InterstitialManager(Activity activity, String adId) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        initAd();
    }

    private Context getActivity() {
        return activityRef.get();
    }

    private void initAd() {
        AppLog.logError("插屏广告","AdId"+adId);
        ad = new c.a.e.b.a_2(getActivity(), adId);
        // One anonymous listener serves every event; the overloads of a and b are told apart only
        // by parameter type.
        ad.a(new c.a.e.b.c_2() {
            @Override
            public void a() {
                Logger.logError(TAG, "onInterstitialAdLoaded");
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
            }

            @Override
            public void b(n adError) {
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adError);
                }
                Logger.logError(TAG, "onInterstitialAdLoadFail:" + adError.b());
            }

            @Override
            public void c(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onInterstitialAdClose");
                if (callback != null) {
                    callback.onAdClose(adInfo);
                }
                // Load the next ad once the current one is closed
                ad.c();
            }

            @Override
            public void d(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onInterstitialAdShow");
                if (callback != null) {
                    callback.onAdShow(adInfo);
                }
            }

            @Override
            public void e(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onInterstitialAdClicked");
                if (callback != null) {
                    callback.onAdClick(adInfo);
                }
            }

            @Override
            public void a(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onInterstitialAdVideoStart");
                if (callback != null) {
                    callback.onAdVideoStart(adInfo);
                }
            }

            @Override
            public void b(c.a.d.b.a_2 adInfo) {
                Logger.logError(TAG, "onInterstitialAdVideoEnd");
                if (callback != null) {
                    callback.onAdVideoEnd(adInfo);
                }
            }

            @Override
            public void a(n adError) {
                Logger.logError(TAG, "onInterstitialAdVideoError" + adError.b());
                if (callback != null) {
                    callback.onAdVideoError(adError);
                }
            }
        });
    }

    /**
     * Logs the status object and returns its a() flag; returns false when no ad object exists.
     */
    public boolean isReady() {
        if (ad == null) {
            return false;
        }

        c.a.d.b.b_2 atAdStatusInfo = ad.a();
        Logger.logError(TAG, "atAdStatusInfo:" + atAdStatusInfo.toString());

        if (atAdStatusInfo.a()) {
            return true;
        } else {
            return false;
        }
    }

    public void loadAd() {
        if (ad == null) {
            initAd();
        }

        // ad.c() runs only while ad.b() is false, so calling loadAd again does nothing once ad.b()
        // turns true.
        if (!ad.b()) {
            ad.c();
        }
    }

    public void showAd(Activity activity, InterstitialCallback callback) {

        if (ad == null) {
            initAd();
        }

        // A null callback keeps the one from an earlier show rather than clearing it.
        if (callback != null) {
            this.callback = callback;
        }

        // When ad.b() is false nothing is shown and no callback fires; the passed activity is
        // used, or the constructor's one if it is null.
        if (ad.b()) {
            ad.a(activity == null ? activityRef.get() : activity);
        }
    }
}
