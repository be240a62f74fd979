/*
 * Runs the cold-start screen. Once permissions have been asked for, granted or not, it loads a
 * splash ad and races it against a countdown; whichever ends first calls onSplashFinished. That
 * method opens MainActivity when the stored user has an openid, and otherwise reveals the WeChat
 * login controls. A successful WeChatLoginEvent drives requestWeChatLogin, which waits through
 * LoginHandler for SDK values and posts /play/login; a 200 result in onResult saves the user and
 * opens MainActivity. The flags startupBegun, splashShown and navigated keep each step from
 * running twice.
 */
package com.example.basemode.activity.logout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c.a.d.b.a_2;
import c.a.d.b.j;
import c.a.d.b.n;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.example.basemode.MainActivity;
import com.example.basemode.activity.AgreementDetailsActivity;
import com.example.basemode.splash.SplashAdManager;
import com.example.basemode.splash.SplashListener;
import com.example.basemode.splash.SplashManagerRegistry;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.event.WeChatLoginEvent;
import com.example.basemode.model.BaseModel;
import com.example.basemode.utils.WeChatShare;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.xyz.event.EventInit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private LinearLayout wechatLoginLayout;

    private LinearLayout privacyLayout;

    private ImageView userPrivacySelect;

    private TextView userPrivacyText;

    private TextView privacyPolicyText;

    private FrameLayout adContainer;

    /**
     * Handler that re-runs requestWeChatLogin after a second while the SDK uid or province id is
     * not ready.
     */
    private LoginHandler handler;

    /**
     * Counts login attempts past the /play/login check. It is never reset in this class, so the
     * limit of three covers every login event this activity receives.
     */
    private int retryCount;

    /**
     * Code from the last successful WeChat authorisation; it is sent as the code parameter and
     * stored on the saved UserInfo.
     */
    private String wechatCode;

    /**
     * The current countdown subscription; startCountdown overwrites it, so cancelCountdown must
     * run first to stop an older one.
     */
    private Disposable countdownDisposable;

    /**
     * startupBegun guards startLoginFlow, navigated guards openMainPage, splashShown allows one
     * show attempt, and viewReady marks that initView has bound adContainer.
     */
    private boolean startupBegun;

    private boolean navigated;

    private boolean splashShown;

    private boolean viewReady;

    /**
     * Builds a SplashAdManager with this listener, enables it and registers it under this class's
     * canonical name, which is how showSplashAd finds it again.
     */
    private void loadSplashAd() {
        Logger.logError("开屏加载==", "fetchSplash");
        SplashAdManager splashManager = new SplashAdManager(this);

        splashManager.setListener(new SplashListener() {
            // deeplink result
            @Override
            public void a(a_2 adInfo, boolean success) {
            }

            // download confirm
            @Override
            public void a(Context context, a_2 adInfo, j adData) {

            }

            // clicked
            @Override
            public void a(a_2 adInfo) {

            }

            // load failed
            @Override
            public void a(n error) {
                Logger.logError("开屏加载失败==", error.b());
                // A failed load ends the splash wait at once instead of waiting for the countdown.
                onSplashFinished();
            }

            // shown
            @Override
            public void b(a_2 adInfo) {
            }

            @Override
            public void onAdLoaded() {
                // Restarts the countdown so a freshly loaded ad gets a full window before the
                // fallback fires, then tries to show it.
                cancelCountdown();
                startCountdown();
                showSplashAd();
            }

            // dismissed: the ad is finished
            @Override
            public void c(a_2 adInfo) {
                // The ad view is removed before deciding where to go next.
                adContainer.removeAllViews();
                onSplashFinished();
            }
        });

        splashManager.setEnabled(true);
        SplashManagerRegistry.getInstance().putSplashManager(LoginActivity.class.getCanonicalName(), splashManager);
        Logger.logError("开屏加载==", "执行");
    }

    /**
     * Common end of the splash paths: load failure, ad dismissal and countdown completion. It
     * cancels the countdown so the fallback cannot fire again. A stored user with a non-empty
     * openid then goes straight to MainActivity; a missing user or openid shows the login controls
     * and clears the ad container.
     */
    private void onSplashFinished() {
        cancelCountdown();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            showLoginViews();
            adContainer.removeAllViews();
        } else if (TextUtils.isEmpty(userInfo.getOpenid())) {
            showLoginViews();
            adContainer.removeAllViews();
        } else {
            openMainPage();
        }
    }

    private void showLoginViews() {
        wechatLoginLayout.setVisibility(View.VISIBLE);
        privacyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Several paths can reach this method: the countdown, the ad callbacks and a login result.
     * Only the first call starts MainActivity and finishes.
     */
    private void openMainPage() {
        if (navigated) {
            return;
        }
        navigated = true;
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    /**
     * Runs once, although the already-granted path and both permission callbacks all lead here.
     */
    private void startLoginFlow() {
        if (startupBegun) {
            return;
        }
        startupBegun = true;
        loadSplashAd();
        // The countdown is the fallback if the ad neither loads nor fails in time.
        startCountdown();
    }

    /**
     * Checks that the login path is allowed, counts the attempt, waits for the SDK uid and
     * province id by rescheduling itself, then sends the code. Example: with the uid empty on
     * calls 1 and 2 and present on call 3, the request goes out on call 3; a fourth call would
     * exceed the limit and show 登录失败.
     */
    private void requestWeChatLogin() {

        // Returns without counting an attempt when the login path is blocked, taking the loading
        // indicator of wxLogin down.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/login")) {
            Logger.logError(TAG, "登录被服务器限制了？/play/login");
            dismissLoading();
            return;
        }

        Map<String, Object> requestParams = new HashMap<>();

        // The count rises before the readiness checks, so the one-second waits use up attempts
        // too.
        retryCount++;
        if (retryCount > 3) {
            dismissLoading();
            showToast("登录失败");
            return;
        }

        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            Logger.logError(TAG, "登录，获取sdkUid失败");
            // 等待
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }

        if (TextUtils.isEmpty(EventInit.getInstance().getProvinceId())) {
            Logger.logError(TAG, "登录，获取省市ID失败");
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }

        requestParams.put("code", wechatCode);

        // Parameters are merged for the path, and the request config and the body are both built
        // from the same merged map.
        Map<String, Object> mergedParams = ApiParams.mergeParams("/play/login", requestParams);
        ApiConfig requestConfig = ApiParams.toRequestConfig(mergedParams);
        RequestBody body = ApiParams.toRequestBody(mergedParams);


        Observable<BaseModel<UserInfo>> observable = RetrofitClient.getApi(requestConfig).login(body);


        // The result comes back in onResult with request code 1.
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    private void authorizeWeChat() {
        WeChatShare.loginWeChat(this);
    }

    /**
     * The login flow starts whether the permissions are granted or denied, so they are asked for
     * but not required.
     */
    private void requestPermissionsThenStart() {
        if (PermissionUtils.isGranted(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startLoginFlow();
            return;
        }

        PermissionUtils permissionUtils = PermissionUtils.permission(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        permissionUtils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                startLoginFlow();
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                startLoginFlow();
            }
        });

        permissionUtils.request();
    }

    /**
     * Shows the registered splash ad in adContainer at most once. Before initView it returns
     * without setting splashShown, so a later onAdLoaded can still show the ad. After that, the
     * flag is set before the loaded check, so a call that finds no loaded ad uses up the single
     * attempt.
     */
    private void showSplashAd() {
        if (splashShown) {
            return;
        }
        if (!viewReady) {
            return;
        }

        splashShown = true;
        SplashAdManager splashAdManager = SplashManagerRegistry.getInstance()
                .getSplashManager(LoginActivity.class.getCanonicalName());
        if (splashAdManager == null || !splashAdManager.isAdLoaded()) {
            return;
        }

        // Exposure is reported just before showAd and only when a loaded ad exists.
        EventReporter.reportSplashAdExposure("cold_start_splash", "YOUR_SPLASH_PLACEMENT_ID"); // 广告实际展示
        splashAdManager.showAd(LoginActivity.this, adContainer);
    }

    // 最多等待 7 秒，结束后若仍未跳转则进入下一步
    private void startCountdown() {
        // intervalRange emits 7 ticks one second apart, starting at once, and completes right
        // after the seventh, at about the six-second mark. The ticks are ignored; on completion it
        // falls back to onSplashFinished unless a page was already opened.
        countdownDisposable = Flowable.intervalRange(0L, 7L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!navigated) {
                            onSplashFinished();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Disposing stops the completion, so a cancelled countdown never reaches onSplashFinished; a
     * null subscription is skipped.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so queued retry messages don't keep it
     * alive; once the activity is collected, what=1 messages are dropped.
     */
    public static class LoginHandler extends Handler {

        private WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && activityRef.get() != null) {
                activityRef.get().requestWeChatLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a running countdown from calling onSplashFinished after the
        // activity is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Receives WeChat authorisation outcomes on the main thread. State 1 stores the code, shows
     * loading and starts the login request. States 2 and 3 only show a toast, and any other state
     * or a null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WeChatLoginEvent loginEvent) {
        if (loginEvent == null) return;
        switch (loginEvent.state) {
            case 1://登陆成功

                wechatCode = loginEvent.code;
                Logger.logError("微信code", "***");
                showLoading();
                requestWeChatLogin();


                break;
            case 2://取消登陆
                showToast("取消登录");

                break;
            case 3://拒绝授权
                showToast("拒绝授权");

                break;
        }
    }

    @Override
    public void initListener() {
        userPrivacySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips the consent checkbox, which initView starts as selected.
                userPrivacySelect.setSelected(!v.isSelected());
            }
        });
        userPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement(1);
            }
        });
        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent must be checked before WeChat authorisation is requested.
                if (!userPrivacySelect.isSelected()) {
                    ToastUtils.showShort("请同意用户协议、隐私协议");
                    return;
                }
                EventReporter.reportWeChatLoggingClick(); // 微信登录点击
                authorizeWeChat();
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement(2);
            }
        });
    }

    @Override
    protected void onAfterSuperCreate() {
        super.onAfterSuperCreate();
        // This permission request is what eventually starts the splash ad and the countdown.
        requestPermissionsThenStart();
    }

    @Override
    protected void onBeforeSuperCreate() {
        super.onBeforeSuperCreate();
        // The theme is set in the pre-create hook; setTheme only affects views inflated after it.
        setTheme(R.style.AppTheme);

    }

    /**
     * Handles the /play/login result, the only request made here. Loading is dismissed on every
     * outcome. Only a success with code 200 saves the user, attaching wechatCode to the returned
     * UserInfo when present, and opens MainActivity; other codes and failures leave the login
     * screen as it is.
     */
    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        dismissLoading();
        if (success) {
            BaseModel model = (BaseModel) result;
            if (model == null) return;
            if (model.code == 200) {
                if (model.data != null) ((UserInfo) model.data).setCode(wechatCode);
                UserManager.getInstance().saveUserInfo((UserInfo) model.data);
                showToast("登陆成功");
                Logger.logError("SplashActivity", String.valueOf(model.code));

                openMainPage();
            }

        }
    }

    /**
     * agreementType 1 is sent from the user-privacy text and 2 from the privacy-policy text.
     */
    private void openAgreement(int id) {
        Intent intent = new Intent(this, AgreementDetailsActivity.class);
        intent.putExtra("agreementType", id);
        startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarHelper.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        wechatLoginLayout = findViewById(R.id.ll_login_wechat);
        privacyLayout = findViewById(R.id.ll_login_privacy);
        userPrivacySelect = findViewById(R.id.iv_login_user_privacy_select);
        userPrivacyText = findViewById(R.id.tv_login_user_privacy);
        adContainer = findViewById(R.id.fl_ad_container);
        privacyPolicyText = findViewById(R.id.tv_login_privacy);
        // From here on, showSplashAd may use adContainer.
        viewReady = true;
        // Consent starts checked, so the login button works without a tap on the checkbox.
        userPrivacySelect.setSelected(true);
        // The handler is created here, so login retries depend on initView having run.
        handler = new LoginHandler(this);

        EventReporter.reportSplashPageShow();
        Logger.logError(TAG, "冷启动！！");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
