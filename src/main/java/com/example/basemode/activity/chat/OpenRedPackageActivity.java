/*
 * Opens a chat red packet behind a rewarded video: start passes the message id, sender name,
 * avatar and input type, and tapping the open button starts a fallback timer of about four seconds
 * and plays an ad. When the ad closes, a frame animation runs, and a second later
 * requestRedPackage asks the server for the amount, opening ReceiveRedPackageSuccessActivity with
 * the returned entity. Ad play or load failures, failed or empty replies and the fallback timer go
 * to openResultWithoutAmount, which opens that page with name and avatar only. The finished flag
 * then blocks further result pages, ad plays and requests.
 */
package com.example.basemode.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.a.d.b.a_2;
import c.a.d.b.n;

import com.airbnb.lottie.LottieAnimationView;
import com.example.basemode.MainActivity;
import com.example.basemode.reward.RewardCallback;
import com.example.basemode.reward.RewardLoadListener;
import com.example.basemode.reward.RewardManager;
import com.example.basemode.reward.RewardManagers;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.entity.ReceiveRedPackageEntity;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.utils.Logger;
import com.xyz.event.EventInit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * @文件描述：弹出的打开红包界面
 */
public class OpenRedPackageActivity extends BaseActivity {
    private ImageView openButton;
    /**
     * Message id sent with the amount request; an empty one skips the request and opens the result
     * page without an amount.
     */
    private String messageId;
    private String userName;
    private LinearLayout loadingLayout;
    /**
     * Subscription of the fallback timer; disposing it before it completes, in hideLoading or
     * onDestroy, cancels the amount-free result page it would open.
     */
    private Disposable timeoutDisposable;
    /**
     * Weak handle to this activity, created in initView and handed to preloadAd and showAd.
     */
    private WeakReference<OpenRedPackageActivity> activityRef;
    private ImageView openAnimeImage;
    private AnimationDrawable animationDrawable;
    /**
     * Input type from the launching intent; the value 2 makes each closed ad add one to the stored
     * receive count.
     */
    private int inputType;
    /**
     * Set only by openResultWithoutAmount after it opens its page; once true, playRewardVideo and
     * requestRedPackage return at once and later fallback calls only reset views.
     */
    private boolean finished;
    private LottieAnimationView lottieView;
    private String userHead;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_open_red_pack;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("message_id");
        userName = intent.getStringExtra("user_name");
        userHead = intent.getStringExtra("user_head");
        inputType = intent.getIntExtra("input_type", 0);
        activityRef = new WeakReference<>(this);

        TextView nickNameText = findViewById(R.id.tv_user_nike_name);
        lottieView = findViewById(R.id.lottie_animation);
        ImageView userHeadImage = findViewById(R.id.im_user_head_image);
        ImageView closeIcon = findViewById(R.id.im_close_dialog);
        openButton = findViewById(R.id.im_open_red_btn);
        openAnimeImage = findViewById(R.id.im_open_red_anime);
        loadingLayout = findViewById(R.id.lly_reward_loading);

        closeIcon.setOnClickListener(v -> finish());

        // Disabling the button stops repeated taps from starting a second timer or ad. The timer
        // starts first, so if no reward manager is found or onAdClick is not reached within about
        // four seconds, the result page still opens without an amount.
        openButton.setOnClickListener(v -> {
            openButton.setClickable(false);
            EventReporter.reportOpenRedPackageClick();
            startFallbackTimer();
            playRewardVideo();
        });

        nickNameText.setText(userName);
        ImageLoader.loadImage(this, userHead, userHeadImage);
        // The close icon is shown by a plain main-looper post three seconds after setup.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeIcon.setVisibility(View.VISIBLE);
            }
        }, 3000);
        // openResultWithoutAmount and a successful reply also make the button clickable again
        // after a tap disabled it.
        openButton.setClickable(true);

    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    // 播放激励视频，有缓存直接播放，否则先加载再播放
    private void playRewardVideo() {
        if (finished) {
            return;
        }

        // The manager is looked up under MainActivity's canonical name; without one this method
        // returns and only the fallback timer can move the screen on.
        RewardManager rewardManager = RewardManagers.getInstance().getRewardManager(MainActivity.class.getCanonicalName());

        if (rewardManager == null) {
            return;
        }

        // A ready ad is shown at once with the loading layer visible; otherwise one is preloaded
        // and shown from onAdLoaded, with the same callback steps but different report labels.
        if (rewardManager.isReady()) {
            Logger.logError("打开红包", "缓存播放");
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            rewardManager.showAd(activityRef.get(), new RewardCallback() {

                // A play failure waits one second and then opens the result page without an
                // amount.
                @Override
                public void onPlayFailed(n adError, a_2 entity) {
                  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          openResultWithoutAmount();
                      }
                  },1000);
                }

                // Closing the ad counts a receive for input type 2, swaps the open button for the
                // opening frame animation, asks for the amount one second later and calls loadAd
                // on the manager.
                @Override
                public void onAdClosed(a_2 entity) {
                    if (inputType == 2) {
                        // Read, add one, write back: a stored count of 3 becomes 4.
                        int number = MessagePrefs.getInstance(OpenRedPackageActivity.this).getReceiveNumber() + 1;
                        MessagePrefs.getInstance(OpenRedPackageActivity.this).setReceiveNumber(number);
                    }
                    openButton.setVisibility(View.GONE);
                    openAnimeImage.setVisibility(View.VISIBLE);
                    // The cast needs the image's drawable to be an AnimationDrawable, so the
                    // layout must give that view a frame animation.
                    animationDrawable = (AnimationDrawable) openAnimeImage.getDrawable();
                    animationDrawable.start();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestRedPackage();
                        }
                    }, 1000);
                    rewardManager.loadAd();
                }

                @Override
                public void onAdDismissed(a_2 entity) {
                    EventReporter.reportAdClick("preloading_open_red_package", "YOUR_PLACEMENT_ID");
                }

                // hideLoading also disposes the fallback timer, so after this callback the timer
                // can no longer open the amount-free page.
                @Override
                public void onAdClick(a_2 entity) {
                    hideLoading();
                    EventReporter.reportRewardVideoAdExposure("preloading_open_red_package", "YOUR_PLACEMENT_ID");
                }

                @Override
                public void onReward(a_2 entity) {
                }

                @Override
                public void onRewardVideoPlayEnd(a_2 entity) {
                }

                @Override
                public void onDeeplinkCallback(a_2 entity, boolean isSuccess) {

                }

            });
        } else {
            Logger.logError("打开红包", "加载播放");
            EventReporter.reportRewardVideoAdRequestStart("open_red_package", "YOUR_PLACEMENT_ID");
            // A request start is reported before preloading; onAdLoaded reports success and then
            // shows the loaded ad.
            rewardManager.preloadAd(activityRef.get(), new RewardLoadListener() {
                @Override
                public void onAdLoaded() {
                    Logger.logError("打开红包", "onRewardedVideoAdLoaded");
                    EventReporter.reportRewardVideoAdRequestSuccess("open_red_package", "YOUR_PLACEMENT_ID");
                    // 返回一个缓存好的视频，可以直接播放

                    rewardManager.showAd(activityRef.get(), new RewardCallback() {

                        @Override
                        public void onPlayFailed(n adError, a_2 entity) {
                          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  openResultWithoutAmount();
                              }
                          },1000);
                        }

                        // Same steps as the cached branch's onAdClosed: count for type 2, start
                        // the animation, request the amount after one second, call loadAd.
                        @Override
                        public void onAdClosed(a_2 entity) {
                            if (inputType == 2) {
                                int number = MessagePrefs.getInstance(OpenRedPackageActivity.this).getReceiveNumber() + 1;
                                MessagePrefs.getInstance(OpenRedPackageActivity.this).setReceiveNumber(number);
                            }
                            openButton.setVisibility(View.GONE);
                            openAnimeImage.setVisibility(View.VISIBLE);
                            animationDrawable = (AnimationDrawable) openAnimeImage.getDrawable();
                            animationDrawable.start();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestRedPackage();
                                }
                            }, 1000);
                            rewardManager.loadAd();
                        }

                        @Override
                        public void onAdDismissed(a_2 entity) {
                            EventReporter.reportAdClick("open_red_package", "YOUR_PLACEMENT_ID");
                        }

                        @Override
                        public void onAdClick(a_2 entity) {
                            hideLoading();
                            EventReporter.reportRewardVideoAdExposure("open_red_package", "YOUR_PLACEMENT_ID");
                        }

                        @Override
                        public void onReward(a_2 entity) {
                        }

                        @Override
                        public void onRewardVideoPlayEnd(a_2 entity) {
                        }

                        @Override
                        public void onDeeplinkCallback(a_2 entity, boolean isSuccess) {

                        }

                    });
                }

                @Override
                public void onAdLoadFailed(n error) {
                    Logger.logError("打开红包", "onRewardedVideoAdFailed");
                    //加载失败 直接进入红包结果页
                    EventReporter.reportRewardVideoAdRequestFail("open_red_package", "YOUR_PLACEMENT_ID", error.b());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openResultWithoutAmount();
                        }
                    },1000);
                }

            });
        }

    }

    // 广告迟迟未展示时，倒计时结束后直接进入红包结果页
    private void startFallbackTimer() {
        // intervalRange(0, 5, 0, 1 s) emits 0 to 4 at 0, 1, 2, 3 and 4 seconds and completes after
        // the last. The fallback therefore runs about four seconds after the tap, on the main
        // thread; the ticks themselves are ignored.
        timeoutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        openResultWithoutAmount();
                    }
                })
                .subscribe();
    }

    /**
     * Called from onAdClick: hides the loading layer and cancels the fallback timer.
     */
    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Stops the fallback timer, the frame animation and Lottie view so they do not keep running
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }
        if (lottieView != null) {
            lottieView.clearAnimation();
            lottieView.setVisibility(View.GONE);
            lottieView.cancelAnimation();
            lottieView = null;
        }
    }

    // 不带红包金额进入红包结果页
    private void openResultWithoutAmount() {

        // These resets run on every call, even after finished is set, so a late fallback still
        // stops the animation, re-enables the button and hides loading.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        if (openButton != null) {
            openButton.setClickable(true);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        // Only the first call opens a page; later calls from the timer or a failed ad stop here
        // after the resets.
        if (finished) {
            return;
        }
        Logger.logError("打开红包", "开启红包失败进入");
        // No receive_red_package_entity extra is added, unlike in requestRedPackage, so the page
        // gets only the sender's name and avatar.
        Intent intent = new Intent(OpenRedPackageActivity.this, ReceiveRedPackageSuccessActivity.class);
        intent.putExtra("send_red_user_name", userName);
        intent.putExtra("send_red_user_head", userHead);
        startActivity(intent);
        // Setting finished makes any callback still pending on this instance take its early return
        // instead of opening another page.
        finished = true;
        finish();

    }

    // 请求红包金额，成功后带着结果进入红包结果页
    private void requestRedPackage() {

        // Skips the request once the amount-free page has already opened.
        if (finished) {
            return;
        }

        // When no request can be sent, the result page opens without an amount.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/redpackage")) {
            Logger.logError("OpenRedPackageDialog", "请求挟制了？" + "/play/hb/redpackage");
            openResultWithoutAmount();
            return;
        }

        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            Logger.logError("OpenRedPackageDialog", "唯一ID为空了!");
            openResultWithoutAmount();
            return;
        }

        // Without a message id there is nothing to claim, so the amount-free page opens instead.
        if (TextUtils.isEmpty(messageId)) {
            openResultWithoutAmount();
            return;
        }

        // The message id is merged into the common parameters for this path, and both the request
        // config and the body are built from that one map.
        Map<String, Object> redPack = new HashMap<>();
        redPack.put("messageId", messageId);
        Map<String, Object> requestObject = ApiParams.mergeParams("/play/hb/redpackage", redPack);
        ApiConfig requestConfig = ApiParams.toRequestConfig(requestObject);
        RequestBody requestBody = ApiParams.toRequestBody(requestObject);
        Observable<BaseModel<ReceiveRedPackageEntity>> request = RetrofitClient.getApi(requestConfig).receiveRedPackage(requestBody);

        RetrofitClient.getInstance().request(request, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean success, int requestTag) {

                if (success) {
                    // Once the fallback page has opened, the reply opens no second page; a null
                    // body, bad code or null entity falls through to the fallback page.
                    if (finished) {
                        return;
                    }
                    BaseModel<ReceiveRedPackageEntity> data = (BaseModel<ReceiveRedPackageEntity>) result;

                    if (data == null) {
                        openResultWithoutAmount();
                        return;
                    }
                    if (data.code != 200) {
                        openResultWithoutAmount();
                        return;
                    }

                    ReceiveRedPackageEntity packageEntity = data.data;
                    if (packageEntity == null) {
                        openResultWithoutAmount();
                        return;
                    }

                    // A usable entity gets the same view resets as openResultWithoutAmount, then
                    // the page opens with the entity; this path calls finish() but does not set
                    // finished.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }

                    if (openButton != null) {
                        openButton.setClickable(true);
                    }

                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    Logger.logError("打开红包", "请求红包金额进入");
                    Intent intent = new Intent(OpenRedPackageActivity.this, ReceiveRedPackageSuccessActivity.class);
                    intent.putExtra("receive_red_package_entity", packageEntity);
                    intent.putExtra("send_red_user_name", userName);
                    intent.putExtra("send_red_user_head", userHead);
                    startActivity(intent);
                    finish();

                } else {
                    // A failed request also opens the result page without an amount.
                    openResultWithoutAmount();
                }
            }
        }, 1);
    }


    /**
     * Launch helper whose extra keys match the ones initView reads; inputType 2 turns on the
     * receive counting done when an ad closes.
     */
    public static void start(Context context, String messageId, String userName, String userHead, int inputType) {
        Intent intent = new Intent(context, OpenRedPackageActivity.class);
        intent.putExtra("message_id", messageId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_head", userHead);
        intent.putExtra("input_type", inputType);
        context.startActivity(intent);
    }
}
