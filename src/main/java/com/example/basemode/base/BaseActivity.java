/*
 * Shared base for the app's activities, whose onCreate runs a fixed sequence of steps. It calls
 * hooks around super.onCreate, locks portrait, optionally goes fullscreen and registers with
 * EventBus, then sets the layout and status bar, finds the banner container, pushes onto
 * AppManager and calls initView, initListener and initData. The empty Marker subscriber gives
 * every subclass a @Subscribe method, which EventBus requires for register to succeed. A banner
 * controller stored under MainActivity's name is attached to fl_banner_container on each resume
 * and removed on destroy.
 */
package com.example.basemode.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.basemode.MainActivity;
import com.example.basemode.ads.banner.BannerAdController;
import com.example.basemode.ads.banner.BannerManagerRegistry;
import com.example.basemode.log.AppLog;
import com.example.basemode.event.Marker;
import com.example.netkreport.http.ResultCallback;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.AppManager;
import com.mirenor.mclibrary.util.statusbar.BarHideMode;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;
import com.mirenor.mclibrary.interfaces.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends com.mirenor.mclibrary.basic.BaseActivity implements BaseView, ResultCallback {

    /**
     * Null when the subclass layout has no fl_banner_container; attachBanner then does nothing.
     */
    private FrameLayout bannerContainer;

    /**
     * 加载广告
     */
    private void attachBanner() {
        if (bannerContainer == null)
            return;
        // The lookup key is always MainActivity's name, not this activity's, so every subclass
        // reuses the controller stored for MainActivity. A missing controller skips attaching.
        BannerAdController bannerAdController = BannerManagerRegistry.getInstance().getBannerManager(MainActivity.class.getCanonicalName());
        if (bannerAdController == null)
            return;
        AppLog.logRead("加载BannerView");
        bannerAdController.attachTo(bannerContainer);
    }

    private void findBannerContainer() {
        // Must run after setContentView, since findViewById searches the inflated content.
        bannerContainer = findViewById(R.id.fl_banner_container);
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        StatusBarHelper.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();

        // A second StatusBarHelper chain hides the navigation bar after the first one set dark
        // status-bar text and fitsSystemWindows.
        StatusBarHelper.with(this)
                .hideBar(BarHideMode.FLAG_HIDE_NAVIGATION_BAR)
                .init();

    }


    /**
     * 移除广告
     */
    private void detachBanner() {
        // Looks up the same MainActivity-keyed controller as attachBanner and asks it to remove
        // the banner from this activity's container.
        BannerAdController bannerAdController = BannerManagerRegistry.getInstance().getBannerManager(MainActivity.class.getCanonicalName());
        if (bannerAdController == null)
            return;
        AppLog.logRead("删除BannerView");
        bannerAdController.removeFrom(bannerContainer);
    }


    /**
     * 打开另外个Activity
     *
     * @param context 上下文
     * @param cls     另外Activity的名字
     */
    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * 返回键点击
     *
     * @param v 点击的视图
     */
    public void clickBack(View v) {
        finish();
    }

    /**
     * EventBus 订阅方法（空实现）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void none(Marker event) {
    }

    /**
     * 所有activity注册到AppManager
     */
    protected void registerActivity() {
        // Paired with AppManager.finish(this) in onDestroy.
        AppManager.getInstance().push(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // Subclass hooks run immediately before and after super.onCreate, before any window
        // feature or layout is set.
        onBeforeSuperCreate();
        super.onCreate(savedInstanceState);
        onAfterSuperCreate();
        // An exception from any setup step below is printed and the remaining steps are skipped,
        // leaving the activity open with partial setup.
        try {
            // Portrait is locked on every API level except 26, where the platform throws when a
            // translucent activity requests a fixed orientation.
            if (Build.VERSION.SDK_INT != 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            if (isFullScreen()) {
                // Window features must be requested before content is added, which is why this
                // precedes setContentView.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            //注册为EventBus订阅者
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            //填充界面
            setContentView(getLayoutId());

            //状态栏
            initStatusBar();

            findBannerContainer();

            //将该Activity加入activity管理栈中
            registerActivity();

            //初始化布局视图相关
            initView();
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        AppManager.getInstance().finish(this);
        // Unregisters only if onCreate got as far as registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        detachBanner();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attach runs on every resume, so the controller is attached to the container of each
        // activity that comes to the foreground.
        attachBanner();
    }

    protected void onAfterSuperCreate() {

    }

    protected void onBeforeSuperCreate() {

    }

    /**
     * 是否全屏
     *
     * @return true 是，false 否
     */
    protected boolean isFullScreen() {
        // Subclasses return true to drop the title bar and set FLAG_FULLSCREEN in onCreate.
        return false;
    }
}
