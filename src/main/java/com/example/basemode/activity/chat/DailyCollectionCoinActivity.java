/*
 * Shows the piggy-bank screen with the user's balance, today's stored amount from shared
 * preferences, and either a claim button or a countdown to the end of the day. initView reads the
 * stored received flag, treating a missing value as true, to choose between those two states.
 * Tapping the claim area sends a piggy-bank win request. On a 200 reply with data, it saves the
 * flag, updates the user's coin and money, and switches to the countdown. The countdown is a
 * CountdownTimer driven through timerHandler, whose messages redraw hours, minutes and seconds and
 * restore the claim state at zero; onDestroy stops it.
 */
package com.example.basemode.activity.chat;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.basemode.activity.withdraw.WithDrawActivity;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.PiggyBankWinEntity;
import com.example.basemode.model.BaseModel;
import com.example.basemode.utils.spans.ColoredText;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.CountdownTimer;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.DateUtils;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class DailyCollectionCoinActivity extends BaseActivity implements View.OnClickListener {
    private ImageView closeIcon;
    private LinearLayout receiveDiv;
    private LinearLayout withdrawalDiv;
    private TextView todayMoneyText;
    private TextView videoTipText;
    private LinearLayout timeDiv;
    private TextView receiveText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    /**
     * Copy of the stored flag, read only in initView to pick the first state; a later successful
     * claim writes the preference but leaves this field unchanged.
     */
    private boolean hasReceived;
    /**
     * The single live timer: startCountdownToEndOfDay stops and replaces it, the handler reads it
     * on each message, and onDestroy stops it.
     */
    private CountdownTimer countDownTimer;
    private int todayCoin;
    private long hours;
    private long minutes;
    private long seconds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_collection_layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        closeIcon = findViewById(R.id.im_icon_close);
        receiveDiv = findViewById(R.id.lly_receive_div);
        withdrawalDiv = findViewById(R.id.linear_withdrawal_div);
        TextView moneyText = findViewById(R.id.tv_money_number);
        TextView tipesText = findViewById(R.id.tv_tipes);
        todayMoneyText = findViewById(R.id.tv_today_money);
        videoTipText = findViewById(R.id.tv_video_tipe);
        timeDiv = findViewById(R.id.lly_time_div);
        receiveText = findViewById(R.id.tv_has_btn);
        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        secondText = findViewById(R.id.tv_second);

        receiveDiv.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        withdrawalDiv.setOnClickListener(this);

        // A missing preference counts as already received, so a first launch opens in the
        // countdown state.
        hasReceived = SpUtils.getBoolean("pig_has_received", true);
        todayCoin = SpUtils.getInt("pig_today_coin", 0);
        todayMoneyText.setText("" + todayCoin);

        moneyText.setText(UserManager.getInstance().getMoneyText());
        // Builds the two-line hint by appending text pieces and switching between white (#FFFFFF)
        // and yellow (#FFD908) colours between them; the newline splits it into two lines.
        ColoredText.Builder builder = ColoredText.of("每");
        builder.setForegroundColor(Color.parseColor("#FFFFFF"));
        builder.append("观看一个视频");
        builder.setForegroundColor(Color.parseColor("#FFD908"));
        builder.append("，都会有一笔");
        builder.setForegroundColor(Color.parseColor("#FFFFFF"));
        builder.append("红包");
        builder.setForegroundColor(Color.parseColor("#FFD908"));
        builder.append("存入存钱罐，");
        builder.setForegroundColor(Color.parseColor("#FFFFFF"));
        builder.append("\n");
        builder.append("记得");
        builder.setForegroundColor(Color.parseColor("#FFFFFF"));
        builder.append("明天");
        builder.setForegroundColor(Color.parseColor("#FFD908"));
        builder.append("来领哦！");
        builder.setForegroundColor(Color.parseColor("#FFFFFF"));
        CharSequence builderText = builder.build();
        tipesText.setText(builderText);

        // Received state shows the no-ad tip and the countdown and labels the button as available
        // tomorrow; otherwise the tip and countdown are hidden and the button invites an immediate
        // claim.
        if (hasReceived) {
            videoTipText.setVisibility(View.VISIBLE);
            timeDiv.setVisibility(View.VISIBLE);
            videoTipText.setText("无需观看广告");
            receiveText.setText("明日可领");
            startCountdownToEndOfDay();
        } else {
            videoTipText.setVisibility(View.GONE);
            timeDiv.setVisibility(View.GONE);
            receiveText.setText("立即领取");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    // 每次倒计时刷新时更新时分秒，倒计时结束后恢复为可领取状态
    @SuppressLint("SetTextI18n")
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored; each matching one advances the timer
            // once and redraws the three fields, with a colon after hours and minutes.
            if (msg.what == 322) {
                if (countDownTimer != null) {
                    countDownTimer.tick();
                    hourText.setText(countDownTimer.getHoursText() + ":");
                    minuteText.setText(countDownTimer.getMinutesText() + ":");
                    secondText.setText(countDownTimer.getSecondsText());
                    // When all three parts reach zero, the timer is stopped and the views return
                    // to the same claimable state as the not-received branch of initView.
                    if (countDownTimer.getSeconds() == 0 && countDownTimer.getMinutes() == 0 && countDownTimer.getHours() == 0) {
                        countDownTimer.stop();
                        videoTipText.setVisibility(View.GONE);
                        timeDiv.setVisibility(View.GONE);
                        receiveText.setText("立即领取");
                    }
                }
            }
        }
    };

    // 领取存钱罐奖励
    private void claimPiggyBank() {

        // Both guards return silently, so a blocked path or an empty SDK uid leaves the screen as
        // it is with nothing shown to the user.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/piggybank/win")) {
            Logger.logError("BaseActivity", "请求挟制了？" + "/play/piggybank/win");
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            Logger.logError("BaseActivity", "唯一ID为空了!");
            return;
        }

        Map<String, Object> requestObject = ApiParams.buildParams("/play/piggybank/win");
        ApiConfig requestConfig = ApiParams.toRequestConfig(requestObject);
        RequestBody requestBody = ApiParams.toRequestBody(requestObject);
        Observable<BaseModel<PiggyBankWinEntity>> request = RetrofitClient.getApi(requestConfig).getPiggyBankWin(requestBody);
        // The request is tagged 1; a failure, null body, non-200 code or null data returns without
        // touching the views or preferences.
        RetrofitClient.getInstance().request(request, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean success, int requestTag) {
                if (success) {
                    BaseModel<PiggyBankWinEntity> data = (BaseModel<PiggyBankWinEntity>) result;
                    if (data == null) {
                        return;
                    }
                    if (data.code != 200) {
                        return;
                    }

                    PiggyBankWinEntity piggyBankWinEntity = data.data;
                    if (piggyBankWinEntity == null) {
                        return;
                    }

                    // Persisting the flag makes the next launch open in the countdown state; the
                    // on-screen amount is set to 0 and the server's coin and money go to
                    // UserManager.
                    SpUtils.putBoolean("pig_has_received", true);
                    videoTipText.setVisibility(View.VISIBLE);
                    timeDiv.setVisibility(View.VISIBLE);
                    videoTipText.setText("无需观看广告");
                    receiveText.setText("明日可领");
                    todayMoneyText.setText("0");
                    UserManager.getInstance().updateCoin(piggyBankWinEntity.getCoin());
                    UserManager.getInstance().updateMoney(piggyBankWinEntity.getMoney());
                    startCountdownToEndOfDay();
                }
            }
        }, 1);

    }

    // 计算距离今天结束的剩余时间并开始倒计时
    private void startCountdownToEndOfDay() {

        // Slots 3, 4 and 5 of the difference between the end of today and now are used as hours,
        // minutes and seconds.
        int[] dateDiff = DateUtils.dateDifference(DateUtils.getEndOfDay(), DateUtils.getNowDateTime(), DateUtils.dateTimePattern);

        // Either branch yields the plain number: a part of 7 becomes "07" and parses to 7, a part
        // of 15 stays "15" and parses to 15.
        if (dateDiff[3] > 10) {
            hours = Long.parseLong(dateDiff[3] + "");
        } else {
            hours = Long.parseLong("0" + dateDiff[3]);
        }

        if (dateDiff[4] > 10) {
            minutes = Long.parseLong(dateDiff[4] + "");
        } else {
            minutes = Long.parseLong("0" + dateDiff[4]);
        }

        if (dateDiff[5] > 10) {
            seconds = Long.parseLong(dateDiff[5] + "");
        } else {
            seconds = Long.parseLong("0" + dateDiff[5]);
        }

        // A new timer replaces the field each time, and a timer started earlier is stopped first.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
        // The new timer gets timerHandler, whose messages drive the display; a difference of 2, 29
        // and 44 starts it at 2 h 29 m 44 s.
        countDownTimer = new CountdownTimer(hours, minutes, seconds);
        countDownTimer.start(timerHandler);

    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the timer from driving timerHandler, which writes to this activity's
        // views, after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The receive area reports a click and calls claimPiggyBank whatever state is shown; the
        // close icon finishes the screen; the withdrawal area reports a page show with source
        // piggy_bank and opens WithDrawActivity.
        switch (v.getId()) {
            case R.id.lly_receive_div:
                EventReporter.reportPiggyBankRecordClick();
                claimPiggyBank();
                break;
            case R.id.im_icon_close:
                finish();
                break;
            case R.id.linear_withdrawal_div:
                EventReporter.reportWithdrawalPageShow("piggy_bank");
                openActivity(this, WithDrawActivity.class);
                break;
        }
    }

}
