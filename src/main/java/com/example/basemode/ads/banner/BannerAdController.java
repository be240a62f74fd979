/*
 * Wraps one banner view for an activity that is held only weakly. The internal listener passes
 * each banner callback on to `listener` only while one is set and `visible` is true. Clicks are
 * logged and reported whatever that state is. attachTo moves the same view out of its old
 * container into a new one, and setVisible updates the gate and then calls bannerView.a().
 */
package com.example.basemode.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.a.d.b.a_2;
import c.a.d.b.n;

import com.anythink.banner.api.ATBannerView;
import com.example.basemode.log.AppLog;
import com.example.netkreport.activation.EventReporter;

import java.lang.ref.WeakReference;

public class BannerAdController {

    /**
     * A weak reference keeps a controller held in the registry from pinning its activity;
     * getContext returns null once the activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private ATBannerView bannerView;
    private BannerAdListener listener;
    private boolean visible;
    private static final String TAG = "BannerAdController";

    public BannerAdController(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        setupBannerView();
    }

    private void setupBannerView() {
        // Runs from the constructor, so the activity must still be reachable at that point.
        bannerView = new ATBannerView(getContext());
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void a() {
                // Every forwarding callback checks the same two conditions, so a hidden banner
                // passes no events to `listener`.
                if (listener != null && visible) {
                    listener.a();
                }
            }

            @Override
            public void b(n error) {
                if (listener != null && visible) {
                    listener.b(error);
                }
            }
            @Override
            public void c(a_2 entity) {
                // The click is logged and reported even when the banner is hidden or no listener
                // is set.
                AppLog.logError(TAG,"atAdStatusInfo:onBannerClicked");
                if (listener != null && visible) {
                    listener.c(entity);
                }
                // The report carries a fixed slot name plus the same placement id set on the view.
                EventReporter.reportAdClick("bottom_banner_view", "YOUR_BANNER_PLACEMENT_ID");
            }

            @Override
            public void d(a_2 entity) {
                if (listener != null && visible) {
                    listener.d(entity);
                }
            }

            @Override
            public void a(a_2 entity) {
                if (listener != null && visible) {
                    listener.a(entity);
                }
            }

            @Override
            public void b(a_2 entity) {
                if (listener != null && visible) {
                    listener.b(entity);
                }
            }

            @Override
            public void a(n error) {
                AppLog.logError(TAG,"atAdStatusInfo:onBannerAutoRefreshFail"+error.b());
                if (listener != null && visible) {
                    listener.a(error);
                }
            }
        });
    }

    public void removeFrom(FrameLayout parent) {
        if (parent != null) {
            parent.removeView(bannerView);
        }
    }

    private Context getContext() {
        return activityRef.get();
    }

    public void attachTo(FrameLayout parent) {
        // A view can have only one parent, so it is detached first; this lets one loaded banner
        // move between containers.
        if(bannerView.getParent()!=null){
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        // With a null parent the banner is only detached and ends up nowhere.
        if (parent != null) {
            parent.addView(bannerView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
    public void setVisible(boolean visible){
        // The gate is stored before bannerView.a() runs, so it already holds the new value during
        // that call.
        this.visible = visible;
        if(bannerView==null){
            setupBannerView();
        }
        bannerView.a();
    }
}
