/*
 * Shows the outcome of opening a red package. The launching Intent supplies a
 * ReceiveRedPackageEntity and the sender's name and avatar. Whether the entity is present decides
 * between the success panels and the failure panel. On success the page fills in the amount,
 * balance, earn-rate line and income list, then writes the new balances into UserManager. After
 * either branch, an interstitial is tried after a random delay if the stored user has
 * isTableScreen set. Every way out goes through closePage.
 */
package com.example.basemode.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.d.b.a_2;
import c.a.d.b.n;

import com.example.basemode.activity.sentiment.SentimentActivity;
import com.example.basemode.activity.withdraw.WithDrawActivity;
import com.example.basemode.interstitial.InterstitialCallback;
import com.example.basemode.interstitial.InterstitialManager;
import com.example.basemode.interstitial.InterstitialManagers;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.ReceiveRedPackageEntity;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.event.RedPackageClosedEvent;
import com.example.basemode.adapter.RedPackageUserAdapter;
import com.example.basemode.utils.RandomUtils;
import com.example.basemode.utils.spans.ColoredText;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 领取红包成功
 */
public class ReceiveRedPackageSuccessActivity extends BaseActivity {

    private ImageView backButton;
    private Button closeButton;
    private Button secondCloseButton;
    /**
     * The second avatar, name and balance views are written alongside the first set so whichever
     * panel is visible shows the sender; secondBalance is only filled in the failure branch.
     */
    private ImageView userHeadImage;
    private ImageView secondUserHeadImage;
    private LinearLayout receiveSuccessLayout;
    private LinearLayout receiveUserLayout;
    private LinearLayout receiveFailedLayout;

    // 人气提示
    private TextView popularityTips;
    private TextView userNickName;
    private TextView secondUserNickName;
    private TextView redMoney;
    private TextView balance;
    private TextView secondBalance;

    // 本次收入低于N%用户
    private TextView currentReceiveRatio;

    // 增加红包金额
    private TextView increaseRedMoney;

    // 收入榜
    private RecyclerView redUserList;

    /**
     * Null when the Intent carries nothing under receive_red_package_entity; that null is what
     * selects the failure panel in initView.
     */
    private ReceiveRedPackageEntity receiveEntity;

    /**
     * Sender name and avatar URL from the Intent; a missing or empty value leaves the layout's own
     * text or image in place.
     */
    private String sendUserName;
    private String sendUserHead;

    /**
     * Created only when the entity has a non-null user list; it stays null otherwise.
     */
    private RedPackageUserAdapter adapter;

    private void closePage() {
        // Posts a RedPackageClosedEvent before finishing, so every exit path (back key, back icon, both close
        // buttons) notifies subscribers the same way.
        EventBus.getDefault().post(new RedPackageClosedEvent());

        finish();
    }

    /**
     * Looks up the interstitial manager by this class's canonical name. If the ad is ready it is
     * shown; if not, a load is started and this call shows nothing.
     */
    private void showInterstitialAd() {

        InterstitialManager interstitialManager = InterstitialManagers.getInstance().getInterstitialManager(ReceiveRedPackageSuccessActivity.class.getCanonicalName());

        // No manager under that key means no ad and no load.
        if (interstitialManager == null) return;

        if (interstitialManager.isReady()) {
            interstitialManager.showAd(this, new InterstitialCallback() {
                @Override
                public void onAdShow(a_2 adInfo) {
                    // Exposure is reported only from the show callback, so a ready ad that never
                    // appears is not counted; the other callbacks are left empty.
                    EventReporter.reportPlugScreenAdExposure("open_red_package", "YOUR_INTERSTITIAL_PLACEMENT_ID"); // 广告实际展示
                }

                @Override
                public void onAdVideoStart(a_2 adInfo) {

                }

                @Override
                public void onAdVideoError(n error) {

                }

                @Override
                public void onAdVideoEnd(a_2 adInfo) {

                }

                @Override
                public void onAdClose(a_2 adInfo) {

                }

                @Override
                public void onAdClick(a_2 adInfo) {

                }
            });
        } else {
            interstitialManager.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        StatusBarHelper.with(this)
                .statusBarColor("#0ccc93")
                .init();

        backButton = findViewById(R.id.im_back);
        userHeadImage = findViewById(R.id.im_user_head_image);
        secondUserHeadImage = findViewById(R.id.im_user_head_image1);

        receiveSuccessLayout = findViewById(R.id.lly_receive_success);
        receiveUserLayout = findViewById(R.id.lly_receive_user);
        receiveFailedLayout = findViewById(R.id.lly_receive_failed_div);

        popularityTips = findViewById(R.id.tv_red_popularity_tips);
        userNickName = findViewById(R.id.tv_user_nike_name);
        secondUserNickName = findViewById(R.id.tv_user_nike_name1);
        redMoney = findViewById(R.id.tv_red_money);
        balance = findViewById(R.id.tv_balance);
        secondBalance = findViewById(R.id.tv_balance1);

        closeButton = findViewById(R.id.btn_close);
        secondCloseButton = findViewById(R.id.btn_close1);
        currentReceiveRatio = findViewById(R.id.tv_current_receive_ratio);
        increaseRedMoney = findViewById(R.id.tv_increase_red_money);

        redUserList = findViewById(R.id.recycler_receive_red_user);

        // 返回
        backButton.setOnClickListener(v -> {
            closePage();
        });

        // 关闭
        closeButton.setOnClickListener(v -> {
            closePage();
        });

        secondCloseButton.setOnClickListener(v -> {
            closePage();
        });

        // 提现页
        findViewById(R.id.tv_withdraw_page).setOnClickListener(v -> {
            openActivity(this, WithDrawActivity.class);
        });

        // 增加红包金额
        increaseRedMoney.setOnClickListener(v -> {
            // The popularity-page exposure is reported at click time, before SentimentActivity
            // starts.
            EventReporter.reportPopularityPageShow("receive_red_package_success");
            openActivity(this, SentimentActivity.class);
        });

        Intent intent = getIntent();

        // Without an Intent all three values stay null, which leads to the failure branch and no
        // sender details.
        if (intent != null) {
            receiveEntity = intent.getParcelableExtra("receive_red_package_entity");
            sendUserName = intent.getStringExtra("send_red_user_name");
            sendUserHead = intent.getStringExtra("send_red_user_head");
        }

        // TextUtils.isEmpty covers both null and the empty string.
        if (!TextUtils.isEmpty(sendUserName)) {
            userNickName.setText(sendUserName);
            secondUserNickName.setText(sendUserName);
        }

        if (!TextUtils.isEmpty(sendUserHead)) {
            ImageLoader.loadImage(this, sendUserHead, userHeadImage);
            ImageLoader.loadImage(this, sendUserHead, secondUserHeadImage);
        }

        // A present entity shows both success panels and hides the failure one; an absent entity
        // does the reverse.
        if (receiveEntity != null) {
            receiveSuccessLayout.setVisibility(View.VISIBLE);
            receiveUserLayout.setVisibility(View.VISIBLE);
            receiveFailedLayout.setVisibility(View.GONE);

            redMoney.setText(receiveEntity.getMycoin());
            popularityTips.setText(receiveEntity.getInfo());
            // Example: remainCoin 1200 and remainMoney 0.12 give 当前余额1200红包券≈0.12元.
            balance.setText("当前余额" + receiveEntity.getRemainCoin() + "红包券≈" + receiveEntity.getRemainMoney() + "元");
            // Joins three pieces into one text: the earn rate sits between two grey fixed phrases
            // and gets the red colour. For example, an earn rate of 80% reads 本次红包收入低于80%的用户.
            currentReceiveRatio.setText(ColoredText.of("本次红包收入低于")
                    .setForegroundColor(Color.parseColor("#9B9B9B"))
                    .append(receiveEntity.getEarnRate()).setForegroundColor(Color.parseColor("#EA5E5F"))
                    .append("的用户")
                    .setForegroundColor(Color.parseColor("#9B9B9B"))
                    .build());

            // 收入榜
            if (receiveEntity.getUserList() != null) {
                // Fixed size tells RecyclerView that adapter changes don't resize the list itself;
                // the LinearLayoutManager stacks the ranking rows vertically.
                redUserList.setHasFixedSize(true);
                redUserList.setLayoutManager(new LinearLayoutManager(this));
                adapter = new RedPackageUserAdapter(receiveEntity.getUserList());
                redUserList.setAdapter(adapter);
            }
            // 更新金额、红包券
            UserManager.getInstance().updateMoney(receiveEntity.getRemainPoints());
            UserManager.getInstance().updateCoin(receiveEntity.getRemainCoin());
        } else {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // With no stored user the method returns here, leaving the panels as the layout
            // defines them and skipping the interstitial check below.
            if (userInfo == null) return;
            receiveSuccessLayout.setVisibility(View.GONE);
            receiveUserLayout.setVisibility(View.GONE);
            receiveFailedLayout.setVisibility(View.VISIBLE);
            // This balance comes from the stored user's coin and UserManager's money text, not
            // from a response.
            secondBalance.setText("当前余额" + userInfo.getCoin() + "红包券≈" + UserManager.getInstance().getMoneyText() + "元");
        }
        // Checked again because the success branch never looks at the stored user; with none, no
        // ad is scheduled.
        if (UserManager.getInstance().getUserInfo() == null) return;
        //判断是否全局有插屏
        if (UserManager.getInstance().getUserInfo().isTableScreen()) {
            // The delay lies between 500 and 2000 ms, as RandomUtils picks it, so the ad appears a
            // short, varying time after the page opens.
            int interval = RandomUtils.randomInRange(500, 2000);
            Logger.logError("延迟显示时间", interval + "");
            // The delayed task posts to the main looper and keeps this activity referenced until
            // it runs; a page closed by then shows no ad.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showInterstitialAd();
                    }
                }
            }, interval);
        } else {
            // The interstitial switch is off, so only a log line is written.
            Logger.logError("ABC", "插屏没开");
        }
    }

    /**
     * All listeners are set in initView, so this hook stays empty.
     */
    @Override
    public void initListener() {

    }

    /**
     * This page sends no requests, so there is no result to handle.
     */
    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_red_success;
    }
}
