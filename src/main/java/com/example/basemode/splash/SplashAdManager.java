/*
 * Wraps one a_2 splash-ad loader, built for an activity held by a weak reference, and relays the
 * loader's d_2 callbacks to a SplashListener. Forwarding happens only while enabled is true, and
 * enabled starts false, so setEnabled(true) must be called before callbacks reach the listener.
 * showAd passes the loader an activity and container only when the loader's b returns true.
 */
package com.example.basemode.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import c.a.d.b.b_2;
import c.a.d.b.i;
import c.a.d.b.j;
import c.a.d.b.n;
import c.a.g.b.a_2;
import c.a.g.b.d_2;

import com.example.basemode.log.AppLog;

import java.lang.ref.WeakReference;

public class SplashAdManager {

    private final static String TAG = "SplashAdManager";
    /**
     * Held weakly so this manager does not keep the activity alive; getContext returns null once
     * the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private i adParams;
    // 控制回调是否对外
    private boolean enabled;
    // 广告加载器
    private a_2 adLoader;

    // 外部广告事件回调。
    private SplashListener listener;


    public SplashAdManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        initAd();
    }


    /**
     * 初始化广告加载器。
     */
    private void initAd() {
        // Each callback is forwarded with the same arguments, but only if a listener is set and
        // enabled is true. Otherwise the event is dropped, not queued.
        adLoader = new a_2(getContext(), "YOUR_PLACEMENT_ID", adParams, new d_2() {
            @Override
            public void a(Context context, c.a.d.b.a_2 adInfo, j params) {
                if (listener != null && enabled) {
                    listener.a(context, adInfo, params);
                }
            }

            @Override
            public void b(c.a.d.b.a_2 adInfo) {
                if (listener != null && enabled) {
                    listener.b(adInfo);
                }
            }

            @Override
            public void c(c.a.d.b.a_2 adInfo) {
                if (listener != null && enabled) {
                    listener.c(adInfo);
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null && enabled) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void a(c.a.d.b.a_2 adInfo, boolean success) {
                if (listener != null && enabled) {
                    listener.a(adInfo, success);
                }
            }

            @Override
            public void a(n adError) {
                if (listener != null && enabled) {
                    listener.a(adError);
                }
            }

            @Override
            public void a(c.a.d.b.a_2 adInfo) {
                if (listener != null && enabled) {
                    listener.a(adInfo);
                }
            }
        });
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    private Context getContext() {
        return activityRef.get();
    }

    /**
     * 获取广告状态。
     */
    public boolean isAdLoaded() {
        if (adLoader == null)
            return false;
        // Logs the loader's status object and returns its a() result.
        b_2 adStatusInfo = adLoader.a();
        AppLog.logError(TAG, "atAdStatusInfo:" + adStatusInfo.toString());
        if (adStatusInfo.a())
            return true;
        else
            return false;
    }


    /**
     * 设置回调是否对外。
     *
     * @param enabled :是否转发回调。
     */
    public void setEnabled(boolean enabled) {
        // Every call, with true or false, runs c on the loader, recreating the loader first if it
        // is null.
        this.enabled = enabled;
        if (adLoader == null) {
            initAd();
        }
        adLoader.c();
    }

    /**
     * 播放广告。
     *
     * @param activity      :展示广告activity。
     * @param adContainer   :展示广告容器。
     */
    public void showAd(Activity activity, ViewGroup adContainer) {
        if (adLoader == null) {
            initAd();
        }
        if (adLoader.b()) {
            // A null activity falls back to the one given to the constructor, which may itself be
            // null once collected.
            adLoader.a(activity == null ? activityRef.get() : activity, adContainer);
        }
    }

}
