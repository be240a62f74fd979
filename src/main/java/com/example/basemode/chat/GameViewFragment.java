/*
 * Runs the answer-game entry screen. It shows the player's strength with its recovery timer, a
 * reward countdown, the prize pool, the ranking list and the player's own row, and on a start tap
 * it either opens GameActivity or plays a rewarded ad. Three server calls share one onResult,
 * which branches on a request tag: 1 for the config, 2 for the ranking and 3 for a strength update
 * after an ad reward. The first config response starts a timer that feeds the main-thread handler,
 * which counts down both clocks in the shared rankConfig and asks for the config again when the
 * reward countdown ends. A Score event from the EventBus refreshes the config and the ranking, and
 * onDestroyView stops the timer, unregisters from the bus and dismisses any dialog that was
 * opened.
 */
package com.example.basemode.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.d.b.a_2;
import c.a.d.b.n;

import com.example.basemode.MainActivity;
import com.example.basemode.activity.GameActivity;
import com.example.basemode.activity.share.ShareActivity;
import com.example.basemode.gameadapter.RankListAdapter;
import com.example.basemode.ads.AdManager;
import com.example.basemode.reward.RewardCallback;
import com.example.basemode.reward.RewardManager;
import com.example.basemode.reward.RewardManagers;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.LazyFragment;
import com.example.basemode.dialog.AwardConfigDialog;
import com.example.basemode.dialog.HistoryRankDialog;
import com.example.basemode.dialog.RuleDialog;
import com.example.basemode.entity.GetRankConfigEntity;
import com.example.basemode.entity.GetRankListEntity;
import com.example.basemode.entity.UpDateGameStrengthEntity;
import com.example.basemode.event.Score;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.PeriodicTimer;
import com.mirenor.mclibrary.util.DateUtils;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameViewFragment extends LazyFragment {

    private TextView startLightningNumText;
    private TextView lightningNumText;//体力
    private TextView lightningTimeText;//时间
    private TextView rewardCountdownText;//领取倒计时
    private TextView realTotalBonusText;// 奖金池
    private TextView lastBonusText;

    private View startButton;
    private FrameLayout startGameFrame;//体力足够时显示
    private ImageView startGameImage;//体力不足时显示
    private LinearLayout lightningLayout;

    private TextView realRankText;// 排行
    private ImageView realPhotoImage;// 头像
    private TextView realFamilyText;
    private TextView realScoreText;// 分数
    private TextView realBonusText;

    private HistoryRankDialog lastBonusDialog;
    private RuleDialog rulesDialog;
    private AwardConfigDialog totalBonusDialog;


    /**
     * Seconds left on the reward countdown; the handler counts it down and refreshStrengthView
     * reloads it from the config's downTime.
     */
    private int countdownSeconds;
    /**
     * At most one timer runs at a time: onResult creates one only while this is null, and
     * onDestroyView cancels it and clears it.
     */
    private PeriodicTimer countDownTimer;
    private boolean configRequested = false; // 倒计时结束后是否已重新请求配置

    private RecyclerView rankRecyclerView;
    private List<GetRankListEntity.AnswerRanking> answerRankings;
    private GetRankListEntity.OwnRanking ownRanking;
    /**
     * Stays null until the first successful config response; the handler, onStartClicked and the
     * tag 3 branch all read and change it in place.
     */
    private GetRankConfigEntity rankConfig;


    /**
     * Each message with what 0 counts as one elapsed second. The timer started in onResult is
     * scheduled on this handler, so the code runs on the main thread and may touch views directly.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage( @NonNull Message msg) {
            if (msg.what == 0) {
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    rewardCountdownText.setText("" + DateUtils.formatSeconds(countdownSeconds));
                } else {
                    // When the countdown reaches zero the config is re-requested once; the next
                    // config clears configRequested, so a later countdown asks again.
                    if (!configRequested && !AdManager.getInstance(getContext()).isAppInBackground()) {
                        requestRankConfig();
                        configRequested = true;
                    }
                }
                // remailTime is the strength recovery clock, kept inside rankConfig itself, so a
                // newly arrived config replaces it along with everything else.
                int time = rankConfig.getRemailTime();
                if (time > 0) {
                    time--;
                    rankConfig.setRemailTime(time);
                    // The text always shows 00 minutes and pads a single digit, so 7 gives "00:07"
                    // and 42 gives "00:42".
                    if (rankConfig.getRemailTime() < 10) {
                        lightningTimeText.setText("00:0" + rankConfig.getRemailTime());
                    } else {
                        lightningTimeText.setText("00:" + rankConfig.getRemailTime());
                    }
                } else {
                    // 恢复时间到了，体力+1并重新计时
                    rankConfig.setRemailTime(rankConfig.getStrengthTime());
                    // This adds one point even when strength is already at the limit;
                    // refreshStrengthView then clamps it back. With limit 5 and strength 5,
                    // strength becomes 6 here and is reset to 5, and the timer text is hidden.
                    int strength = rankConfig.getStrength();
                    strength++;
                    rankConfig.setStrength(strength);
                    refreshStrengthView();
                }
            }
        }
    };

    /**
     * If strength is below the cost of one game, the not-enough image is shown instead of the
     * start frame. For example, strength 2 and cost 3 show the image, while strength 3 and cost 3
     * show the frame.
     */
    private void updateStrengthVisibility() {
        if (rankConfig.getStrength() < rankConfig.getStrengthExertion()) {
            startGameImage.setVisibility(View.VISIBLE);
            startGameFrame.setVisibility(View.GONE);
        } else {
            startGameImage.setVisibility(View.GONE);
            startGameFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws everything that depends on rankConfig and normalises strength. It is called after
     * every config response, every strength update and every recovery tick.
     */
    private void refreshStrengthView() {
        int totalBonus;
        String total;
        try {
            // The pool is stored in hundredths and divided with integer division, so 12345 is
            // shown as "123元". A value that does not parse as an int leaves only the unit.
            totalBonus = Integer.parseInt(rankConfig.getTotalBonus() + "");
            total = totalBonus / 100 + "";
        } catch (Exception e) {
            total = "";
        }
        realTotalBonusText.setText(total + "元");
        startLightningNumText.setText(rankConfig.getStrengthExertion() + "");
        // Three cases. At the limit, the display counts as full: the timer is hidden and the white
        // background is used. Between 0 and limit minus 1, the timer is shown. Any other value,
        // above the limit or negative, falls to the last branch.
        if (rankConfig.getStrength() == rankConfig.getStrengthLimit()) {
            lightningNumText.setText(rankConfig.getStrength() + "/" + rankConfig.getStrengthLimit());
            lightningTimeText.setVisibility(View.GONE);
            lightningLayout.setBackgroundResource(R.drawable.enter_white_background_circle);
        } else if (rankConfig.getStrength() < rankConfig.getStrengthLimit()
                && rankConfig.getStrength() >= 0) {
            lightningNumText.setText(rankConfig.getStrength() + "/" + rankConfig.getStrengthLimit());
            lightningTimeText.setVisibility(View.VISIBLE);
            lightningLayout.setBackgroundResource(R.drawable.enter_background_circle);
        } else {
            // Out-of-range strength is written back into rankConfig as the limit, so later
            // comparisons see the clamped value.
            rankConfig.setStrength(rankConfig.getStrengthLimit());
            lightningNumText.setText(rankConfig.getStrength() + "/" + rankConfig.getStrengthLimit());
            lightningTimeText.setVisibility(View.GONE);
            lightningLayout.setBackgroundResource(R.drawable.enter_white_background_circle);
        }
        updateStrengthVisibility();
        if (rankConfig.getRemailTime() < 10) {
            lightningTimeText.setText("00:0" + rankConfig.getRemailTime());
        } else {
            lightningTimeText.setText("00:" + rankConfig.getRemailTime());
        }
        // Both the text and countdownSeconds are reset from downTime, so each call here, including
        // the per-recovery call from the handler, restarts the reward countdown from the config
        // value.
        rewardCountdownText.setText("" + DateUtils.formatSeconds(rankConfig.getDownTime()));
        countdownSeconds = rankConfig.getDownTime();
    }

    @Override
    protected void onFragmentInvisible() {
        Logger.logError("GameViewFragment", "不可见");
    }

    @Override
    protected void onFragmentVisible() {
        Logger.logError("GameViewFragment", "可见");
    }

    @Override
    public void initView() {
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        realTotalBonusText = rootView.findViewById(R.id.tv_enter_real_total_bonus);
        startLightningNumText = rootView.findViewById(R.id.tv_enter_start_lightning_num);
        lightningTimeText = rootView.findViewById(R.id.tv_enter_lightning_time);
        lightningNumText = rootView.findViewById(R.id.tv_enter_lightning_num);
        rewardCountdownText = rootView.findViewById(R.id.tv_enter_reward_countdown_num);
        lightningLayout = rootView.findViewById(R.id.ll_game_lightning);

        realRankText = rootView.findViewById(R.id.tv_enter_real_rank);
        realPhotoImage = rootView.findViewById(R.id.iv_enter_real_photo);
        realFamilyText = rootView.findViewById(R.id.tv_enter_real_family);
        realScoreText = rootView.findViewById(R.id.tv_enter_real_score);
        realBonusText = rootView.findViewById(R.id.tv_enter_real_bonus);

        lastBonusText = rootView.findViewById(R.id.tv_enter_last_bonus);
        // Each dialog is kept in a field so onDestroyView can dismiss it if it is still showing.
        lastBonusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastBonusDialog = new HistoryRankDialog(getActivity());
                lastBonusDialog.show();
                EventReporter.reportAnswerLastWinningPageShow();
            }
        });
        rootView.findViewById(R.id.ll_game_total_bonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalBonusDialog = new AwardConfigDialog(getActivity());
                totalBonusDialog.show();
                EventReporter.reportAnswerRewardRulePageShow();
            }
        });
        rootView.findViewById(R.id.tv_enter_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rulesDialog = new RuleDialog(getActivity());
                rulesDialog.show();
                EventReporter.reportAnswerRulePageShow();
            }
        });
        rootView.findViewById(R.id.ll_game_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(getContext(), ShareActivity.class);
                EventReporter.reportShareClick("app_main_game");
            }
        });

        startGameImage = rootView.findViewById(R.id.iv_enter_start_game);
        startGameFrame = rootView.findViewById(R.id.ff_enter_strat_game);

        startButton = rootView.findViewById(R.id.fl_enter_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled for 500 ms so a double tap cannot start the game or the
                // ad twice. updateScore also enables it again.
                startButton.setClickable(false);
                startButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startButton.setClickable(true);
                    }
                }, 500);
                onStartClicked();
            }
        });
        rankRecyclerView = rootView.findViewById(R.id.enter_list_recycler_view);
        rankRecyclerView.setHasFixedSize(true);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The config and the ranking are fetched once the views exist, because onResult writes
        // straight into these views.
        requestAllData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view's first config starts a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The fragment is unregistered together with its view, since updateScore writes into views
        // that no longer exist after this point.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
        if (lastBonusDialog != null) {
            lastBonusDialog.dismiss();
        }
        if (totalBonusDialog != null) {
            totalBonusDialog.dismiss();
        }
    }


    /**
     * Runs on the main thread for each Score event. It shows the score at once and then fetches
     * the config and ranking, whose responses overwrite the display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScore(Score score) {
        if (score != null) {
            startButton.setClickable(true);
            realScoreText.setText(score.score + "");
            requestRankConfig();
            requestRankList();
        }
    }

    /**
     * Package-private so RewardAdListener can call it after a rewarded ad closes. Its response
     * reaches onResult with tag 3.
     */
    final void requestStrengthUpdate() {
        String action = "/play/answer/strength";
        // Each request first checks that its action path is allowed and that an SDK uid exists;
        // otherwise it sends nothing and onResult is never called for it.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction(action)) {
            return;
        }
        String sdkUid = EventInit.getInstance().getSdkUid();
        if (TextUtils.isEmpty(sdkUid)) {
            Logger.logError("GameViewFragment", "唯一ID为空了!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The action path is merged into the parameters, and both the request config and the JSON
        // body are built from the merged map.
        params = ApiParams.mergeParams(action, params);
        final ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody jsonRequestBody = ApiParams.toRequestBody(params);

        Observable<BaseModel<UpDateGameStrengthEntity>> observable = RetrofitClient.getApi(config).updateGameStrength(jsonRequestBody);
        // The number passed here becomes requestTag in onResult: 1 is the config, 2 the ranking
        // and 3 the strength update.
        RetrofitClient.getInstance().request(observable, this, 3);
    }

    private void requestRankConfig() {
        String action = "/play/answer/config";
        if (!EventInit.getInstance().getHttpCar().checkHttpAction(action)) {
            return;
        }
        String sdkUid = EventInit.getInstance().getSdkUid();
        if (TextUtils.isEmpty(sdkUid)) {
            Logger.logError("GameViewFragment", "唯一ID为空了!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params = ApiParams.mergeParams(action, params);
        final ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody jsonRequestBody = ApiParams.toRequestBody(params);

        Observable<BaseModel<GetRankConfigEntity>> observable = RetrofitClient.getApi(config).getRankConfig(jsonRequestBody);
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    private void requestRankList() {
        String action = "/play/answer/listRanking";
        if (!EventInit.getInstance().getHttpCar().checkHttpAction(action)) {
            return;
        }
        String sdkUid = EventInit.getInstance().getSdkUid();
        if (TextUtils.isEmpty(sdkUid)) {
            // Unlike the other two requests, this one returns without logging when the uid is
            // empty.
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The ranking request is the only one that adds its own parameter before merging.
        params.put("type", "1");
        params = ApiParams.mergeParams(action, params);
        final ApiConfig config = ApiParams.toRequestConfig(params);
        RequestBody jsonRequestBody = ApiParams.toRequestBody(params);

        Observable<BaseModel<GetRankListEntity>> observable = RetrofitClient.getApi(config).getRankList(jsonRequestBody);
        RetrofitClient.getInstance().request(observable, this, 2);
    }

    private void requestAllData() {
        requestRankConfig();
        requestRankList();
    }


    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        // The success flag is not read here; each branch accepts a response only when it is
        // non-null and its code is 200.
        dismissLoading();
        if (requestTag == 1) {
            BaseModel<GetRankConfigEntity> model = (BaseModel<GetRankConfigEntity>) result;
            if (model == null || model.code != 200) {
                return;
            }
            rankConfig = model.data;
            if (rankConfig != null) {
                // A valid config allows the countdown to request the config again the next time it
                // reaches zero.
                configRequested = false;
                refreshStrengthView();
                // Later configs reuse the running timer, which reads the new rankConfig on its
                // next tick.
                if (countDownTimer == null) {
                    countDownTimer = new PeriodicTimer(1000, 1000);
                    countDownTimer.schedule(handler, 0);
                }
            }
        }
        if (requestTag == 2) {
            BaseModel<GetRankListEntity> model = (BaseModel<GetRankListEntity>) result;
            if (model == null || model.code != 200) {
                return;
            }
            // A new adapter is set for every ranking response instead of updating the old one.
            answerRankings = model.data.getAnswerRanking();
            ownRanking = model.data.getOwnRanking();
            if (answerRankings != null) {
                rankRecyclerView.setVisibility(View.VISIBLE);
                RankListAdapter adapter = new RankListAdapter(answerRankings);
                rankRecyclerView.setAdapter(adapter);
            }
            if (ownRanking != null) {
                // A ranking number of 0 means the player is not on the list, so "未上榜" is shown
                // instead of a number.
                if (ownRanking.getRankingNum() == 0) {
                    realRankText.setText("未上榜");
                } else {
                    realRankText.setText(ownRanking.getRankingNum() + "");
                }
                ImageLoader.loadImage(getContext(),
                        ownRanking.getIcon(), realPhotoImage);
                realFamilyText.setText(ownRanking.getNickName());
                realScoreText.setText(ownRanking.getIntegralNum() + "");
                // The reward money is in hundredths and is shown after integer division, so 250 is
                // shown as "2".
                realBonusText.setText(ownRanking.getRewardMoney() / 100 + "");
            }
        }

        if (requestTag == 3) {
            BaseModel<UpDateGameStrengthEntity> model = (BaseModel<UpDateGameStrengthEntity>) result;
            if (model == null || model.code != 200) {
                return;
            }
            // The server's strength value replaces the local count, and the redraw clamps it to
            // the limit if needed.
            showToast("体力+" + model.data.getWinStrength());
            rankConfig.setStrength(model.data.getStrength());
            refreshStrengthView();
        }
    }

    private void playRewardAd() {
        // The rewarded ad manager is looked up by MainActivity's canonical name; if none is
        // registered, the tap does nothing.
        final RewardManager rewardManager = RewardManagers.getInstance().getRewardManager(MainActivity.class.getCanonicalName());
        if (rewardManager == null) {
            return;
        }
        // A one-element array lets the anonymous callbacks set the flag, because a captured local
        // variable must be effectively final.
        final boolean[] rewarded = new boolean[]{false};
        if (rewardManager.isReady()) {
            rewardManager.showAd(getActivity(), new RewardCallback() {
                @Override
                public void onRewardVideoPlayEnd(a_2 adInfo) {
                }

                @Override
                public void onReward(a_2 adInfo) {
                    rewarded[0] = true;
                }

                @Override
                public void onAdClosed(a_2 adInfo) {
                    // Strength is requested only if onReward fired before the ad closed; closing
                    // early grants nothing.
                    if (rewarded[0]) {
                        requestStrengthUpdate();
                    }
                    // Another ad is loaded after each close so the next tap can find the manager
                    // ready.
                    rewardManager.loadAd();
                }

                @Override
                public void onAdClick(a_2 adInfo) {
                    EventReporter.reportRewardVideoAdExposure("game_fragment", "YOUR_PLACEMENT_ID");
                }

                @Override
                public void onAdDismissed(a_2 adInfo) {
                    EventReporter.reportAdClick("game_fragment", "YOUR_PLACEMENT_ID");
                }

                @Override
                public void onDeeplinkCallback(a_2 adInfo, boolean isValid) {
                }

                @Override
                public void onPlayFailed(n error, a_2 adInfo) {
                }
            });
        } else {
            // 广告未就绪：先加载，加载成功后再展示
            EventReporter.reportRewardVideoAdRequestStart("game_fragment_start", "YOUR_PLACEMENT_ID");
            // The same rewarded flag is passed on, so the load-then-show path follows the same
            // reward rule.
            rewardManager.preloadAd(getActivity(), new RewardAdCallback(this, rewardManager, rewarded));
        }
    }

    private void onStartClicked() {
        // Taps before the first config arrives are ignored.
        if (rankConfig == null) {
            return;
        }
        // Strength is not deducted here. The local count changes only through recovery ticks, tag
        // 3 responses and newly arrived configs.
        if (rankConfig.getStrength() < rankConfig.getStrengthExertion()) {
            playRewardAd();
            EventReporter.reportEvent("game_game_start");
        } else {
            Intent intent = new Intent(getContext(), GameActivity.class);
            // The cost per game is passed to GameActivity under the key "StrengthExertion".
            intent.putExtra("StrengthExertion", rankConfig.getStrengthExertion());
            startActivity(intent);
            EventReporter.reportStartAnswerPageShow();
        }
    }
}
