/*
 * Full-screen splash that loads a splash ad and closes itself when the ad is dismissed, fails, or
 * a timer runs out. start guards against repeat launches and passes finishGotoMain; initView reads
 * it, and initData loads the ad and starts the countdown. onAdLoaded restarts the countdown and
 * shows the ad. The error, dismiss and countdown paths go through closeSplash, which may first
 * open MainActivity once and finishes only while the screen is in the foreground, otherwise
 * deferring to onResume.
 */
package com.example.basemode.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import c.a.d.b.j;
import c.a.d.b.n;
import c.a.g.b.d_2;

import com.blankj.utilcode.util.LogUtils;
import com.example.basemode.MainActivity;
import com.example.basemode.base.BaseActivity;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.AppManager;
import com.mirenor.mclibrary.utils.CountdownTimer;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private c.a.g.b.a_2 splashAd;
    private FrameLayout adContainer;
    /**
     * Read from the finishGotoMain extra and left false when the extra is absent, so the splash
     * then just finishes.
     */
    private boolean gotoMainOnFinish;
    /**
     * Kept so cancelCountdown can stop the timer before it completes and calls closeSplash.
     */
    private Disposable countdownDisposable;
    /**
     * Tracks whether the screen is in the foreground. closeSplash also sets it while paused, to
     * mark a close that was put off until the next onResume.
     */
    private boolean resumed;
    /**
     * Guards openMainPage so MainActivity is started at most once per splash.
     */
    boolean mainStarted = false;

    public static void start(Context context, boolean gotoMainOnFinish) {
        // Skips the launch if a SplashActivity is already on top, or if start ran with the same
        // key within 2000 ms. FLAG_ACTIVITY_NEW_TASK is needed because callers may pass a
        // non-Activity context such as the Application.
        if (AppManager.isTopActivity(context, SplashActivity.class.getCanonicalName())) {
            //不连续打开SplashActivity
            return;
        }
        //2秒内不重复打开
        if (CountdownTimer.isRepeatClick(2000L, SplashActivity.class.getCanonicalName())) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("finishGotoMain", gotoMainOnFinish);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        LogUtils.e("热启动加载==", "Activity");
        StatusBarHelper.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        if (getIntent() != null && getIntent().hasExtra("finishGotoMain")) {
            gotoMainOnFinish = getIntent().getBooleanExtra("finishGotoMain", false);
        }
        adContainer = findViewById(R.id.splash_fl_ad_container);

    }

    @Override
    public void initData() {
        loadSplashAd();
        startCountdown();
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Events that end the ad (error, dismiss) go through closeSplash. That method respects
        // whether the screen is in the foreground.
        splashAd = new c.a.g.b.a_2(this, "YOUR_SPLASH_PLACEMENT_ID", new d_2() {
            @Override
            public void a(c.a.d.b.a_2 ad, boolean isSuccess) {
                LogUtils.e("热启动加载==", "onDeeplinkCallback");
            }

            @Override
            public void a(Context context, c.a.d.b.a_2 ad, j info) {
                LogUtils.e("热启动加载==", "onDownloadConfirm");
            }

            @Override
            public void b(c.a.d.b.a_2 ad) {
                LogUtils.e("热启动加载==", "onAdShow");
            }

            @Override
            public void a(n error) {
                LogUtils.e("热启动加载==", error.b());
                closeSplash();

            }

            @Override
            public void a(c.a.d.b.a_2 ad) {
                LogUtils.e("热启动加载==", "onAdClick");
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
            }

            @Override
            public void c(c.a.d.b.a_2 ad) {
                LogUtils.e("热启动加载==", "onAdDismiss");
                closeSplash();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.e("热启动加载==", "onAdLoaded");
                // Cancelling before restarting keeps a single timer able to reach closeSplash, and
                // gives the loaded ad a fresh window of about six seconds.
                cancelCountdown();
                startCountdown();
                showSplashAd();
            }
        });
        splashAd.c();
    }

    /**
     * 拉起主页（只执行一次）
     */
    private void openMainPage() {
        if (!mainStarted) {
            mainStarted = true;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }

    }

    /**
     * 展示已加载的开屏广告
     */
    private void showSplashAd() {
        if (splashAd == null) {
            closeSplash();
            return;
        }
        // Only when splashAd.b() returns true is the exposure reported and the ad placed into
        // adContainer; otherwise nothing is shown and the countdown still closes the screen.
        if (splashAd.b()) {
            EventReporter.reportSplashAdExposure("hot_start_splash", "YOUR_SPLASH_PLACEMENT_ID");
            splashAd.a(this, adContainer);
        }
    }


    /**
     * 关闭开屏页，需要时拉起主页
     */
    private void closeSplash() {
        LogUtils.e("是否启动页面", "" + resumed);
        // Called while paused or before the first onResume, this only sets resumed as a marker and
        // returns; onResume then sees the marker and calls back in, now in the foreground, to
        // finish. Called in the foreground, it finishes at once.
        if (!resumed) {
            resumed = true;
            return;
        }
        if (gotoMainOnFinish) {
            openMainPage();
        }
        cancelCountdown();
        finish();
        LogUtils.e("是否启动页面", "finish()");

    }


    /**
     * 开始倒数
     */
    private void startCountdown() {
        // intervalRange(0, 7, 0, 1, SECONDS) emits 0 through 6, the first at once and then one per
        // second, and completes after the seventh, so closeSplash runs about six seconds after
        // start unless the timer is cancelled.
        countdownDisposable = Flowable.intervalRange(0L, 7L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.e("是否启动页面", "==倒计时" + aLong);

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.e("是否启动页面", "==倒计时结束！");
                        closeSplash();
                    }
                })
                .subscribe();
    }

    /**
     * 取消倒数
     */
    private void cancelCountdown() {
        if (countdownDisposable != null) {
            LogUtils.e("是否启动页面", "==停止倒计时！");
            // Disposing stops the timer before doOnComplete fires; the reference is kept, and
            // disposing an already disposed timer again has no effect.
            countdownDisposable.dispose();
        }
    }

    @Override
    public void finish() {
        // Stops the timer so its completion cannot call closeSplash after the activity has
        // finished.
        cancelCountdown();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed being true here means closeSplash ran while paused and deferred its close;
        // afterwards it is set to true in every case.
        if (resumed) {
            closeSplash();
        }
        resumed = true;
    }
}
