/*
 * Runs the withdrawal screen: a three-column grid of withdrawal options loaded from the server,
 * the user's coin and money balance, and a submit button. A config request with tag 1 fills
 * withdrawals, checks the first option with status 1, flags the options WithDrawManager still
 * allows, and may start an end-of-day countdown on the second option. Submitting goes through
 * checkAndWithDraw, which checks login, balance and whether a lower-id option must be withdrawn
 * first. requestWithDraw then posts the selected id with tag 2. Both responses come back to
 * onResult, told apart by the tag. A successful withdrawal is recorded locally, and then the
 * balance and the list are both reloaded.
 */
package com.example.basemode.activity.withdraw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.withdraw.WithDrawAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.entity.WithDraw;
import com.example.basemode.entity.WithDrawSubmmit;
import com.example.basemode.config.UserManager;
import com.example.basemode.config.WithDrawManager;
import com.example.basemode.model.BaseModel;
import com.example.basemode.views.CustomLayoutWithdrawal;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.example.netkreport.activation.EventReporter;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.statusbar.StatusBarHelper;
import com.mirenor.mclibrary.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WithDrawActivity";

    private ImageView backView;
    private TextView historyView;
    private TextView coinView;
    private TextView moneyView;
    private TextView tipView;
    private LinearLayout submitLayout;
    private TextView toastView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView contentList;
    private WithDrawAdapter withdrawAdapter;

    private List<WithDraw.WithDrawal> withdrawals = new ArrayList<>();
    private CustomLayoutWithdrawal guideLayout;
    /**
     * Index into withdrawals of the checked tile. It is set by a tap or by
     * selectFirstWithDrawable, and read by checkAndWithDraw and requestWithDraw.
     */
    private int selectedIndex = 0;
    /**
     * Set just before a submit request is sent and cleared when its response reaches onResult, so
     * a second tap meanwhile only gets a wait toast.
     */
    private boolean isSubmitting;
    /**
     * The option id of the submit in flight, recorded as withdrawn when it succeeds.
     */
    private int submittingId;
    /**
     * At most one timer is kept. startOptionCountdown cancels the old one before replacing it, and
     * onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_darw;
    }

    @Override
    public void initView() {
        StatusBarHelper.with(this)
                .statusBarColor("#0ccc93")
                .init();
        backView = findViewById(R.id.iv_withdraw_back);
        historyView = findViewById(R.id.tv_withdraw_history);
        coinView = findViewById(R.id.tv_withdraw_coin);
        moneyView = findViewById(R.id.tv_withdraw_money);
        tipView = findViewById(R.id.tv_withdraw_tip);
        submitLayout = findViewById(R.id.ll_withdraw_submmit);
        toastView = findViewById(R.id.tv_toast);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        contentList = findViewById(R.id.recycler_content_list);
        guideLayout = findViewById(R.id.layout_withdrawal);


        // Pull-to-refresh is turned off here; the list is reloaded by requestWithDrawConfig, not by
        // the refresh gesture.
        refreshLayout.d_5(false);
        contentList.setHasFixedSize(true);
        // Three tiles per row. The adapter shows the withdrawals list, which the activity changes
        // and then reports through the notify calls.
        contentList.setLayoutManager(new GridLayoutManager(this, 3));
        withdrawAdapter = new WithDrawAdapter(withdrawals);
        contentList.setAdapter(withdrawAdapter);
        ((SimpleItemAnimator) (contentList.getItemAnimator())).setSupportsChangeAnimations(false);
        isSubmitting = false;

        requestWithDrawConfig();
        refreshCoinAndMoney();
        // The guide shows only while this preference is unset or true. Tapping fr_withdrawal
        // stores false so the guide never returns, hides it, and runs the same checks as the
        // submit button.
        if (SpUtils.getBoolean("for_the_first_guide_withdrawal", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.fr_withdrawal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    SpUtils.putBoolean("for_the_first_guide_withdrawal", false);
                    guideLayout.setVisibility(View.GONE);
                    checkAndWithDraw();
                }
            });
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        tipView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        withdrawAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithDraw.WithDrawal withDrawal = (WithDraw.WithDrawal) adapter.getItem(position);
                // Tiles with status 2 ignore taps, so the current selection and checked marks stay
                // as they are.
                if (withDrawal.getStatus() == 2) {
                    return;
                }
                clearCheckedStates();
                if (position >= withdrawals.size()) {
                    return;
                }
                WithDraw.WithDrawal tmp = withdrawals.get(position);
                tmp.setChecked(true);
                if (withdrawAdapter != null) {
                    withdrawAdapter.notifyDataSetChanged();
                }
                selectedIndex = position;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        // Each action first passes the isFastClick check above. The history, rule and submit cases
        // report an event before they act.
        switch (v.getId()) {
            case R.id.iv_withdraw_back:
                finish();
                break;
            case R.id.tv_withdraw_history:
                EventReporter.reportWithdrawalRecordPageShow();
                openHistory();
                break;
            case R.id.tv_withdraw_tip:
                EventReporter.reportWithdrawalRulePageShow();
                showTipDialog();
                break;
            case R.id.ll_withdraw_submmit:
                EventReporter.reportWithdrawalClick();
                checkAndWithDraw();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        dismissLoading();
        // Tag 1 is the option list from requestWithDrawConfig. Every other tag is handled as the
        // withdrawal submit from requestWithDraw, which uses tag 2.
        if (1 == requestTag) {
            BaseModel baseModel = (BaseModel) result;
            if (null == baseModel || baseModel.code != 200) {
                return;
            }
            if (null == baseModel.data) {
                return;
            }
            Logger.logError("WithDrawActivity", "result.data:" + GsonUtils.toJson(baseModel.data));
            // The list is replaced, not merged, so a reload after a withdrawal drops the old
            // options and their checked and countdown state.
            if (withdrawals.size() > 0) {
                withdrawals.clear();
            }
            WithDraw withDraw = (WithDraw) baseModel.data;
            withdrawals.addAll(withDraw.getWithdrawals());

            // Selection runs first and picks by server status only. markWithDrawables then sets
            // canWithDraw on the options WithDrawManager still allows, and never clears that flag.
            selectFirstWithDrawable();
            markWithDrawables();

            if (withdrawAdapter != null) {
                withdrawAdapter.notifyDataSetChanged();
            }
            // Runs after the notify so the countdown writes into the freshly loaded second option.
            startOptionCountdown();
        } else {
            // Cleared before the result checks, so a failed submit can be retried at once.
            isSubmitting = false;
            BaseModel baseModel = (BaseModel) result;
            if (null == baseModel || baseModel.code != 200) {
                showToast("提现失败,稍后再试");
                return;
            }
            if (null == baseModel.data) {
                showToast("提现失败,稍后再试");
                return;
            }
            showToast("提现成功");
            // Records the withdrawn id locally so canWithDraw can report it on later checks; it is
            // the submitted option's, whatever tile was tapped since.
            WithDrawManager.getInstance().markWithDrawn(submittingId);
            // The balance labels are refreshed only once the user info has been fetched again. The
            // list reload right after runs in parallel with that fetch.
            UserManager.getInstance().fetchUserInfo(new ResultCallback() {
                @Override
                public void onResult(Object result, boolean success, int requestTag) {
                    refreshCoinAndMoney();
                }
            });
            requestWithDrawConfig();
        }
    }

    /**
     * Returns the id of the first option that has status 1 and that WithDrawManager still allows.
     * If none matches it returns 1, so checkAndWithDraw then asks WithDrawManager about id 1.
     */
    private int firstWithDrawableId() {
        for (WithDraw.WithDrawal withDrawal : withdrawals) {
            if (withDrawal == null) {
                continue;
            }
            if (withDrawal.getStatus() != 1) {
                continue;
            }
            boolean canWithDrawLocal = WithDrawManager.getInstance().canWithDraw(withDrawal.getId());
            if (canWithDrawLocal) {
                return withDrawal.getId();
            }
        }
        return 1;
    }

    /**
     * Same scan as firstWithDrawableId but returns that option's amount in yuan, e.g. 30 becomes "0.3";
     * falls back to the text "最小" when none qualifies.
     */
    private String firstWithDrawableMoney() {
        for (WithDraw.WithDrawal withDrawal : withdrawals) {
            if (withDrawal == null) {
                continue;
            }
            if (withDrawal.getStatus() != 1) {
                continue;
            }
            boolean canWithDrawLocal = WithDrawManager.getInstance().canWithDraw(withDrawal.getId());
            if (canWithDrawLocal) {
                return String.valueOf(withDrawal.getMoney() / 100f);
            }
        }
        return "最小";
    }

    /**
     * Puts a countdown to the end of today on the second option, and only when there are more than
     * two options. It is skipped when that option is open both on the server (status 1) and
     * locally.
     */
    private void startOptionCountdown() {
        if (withdrawals.size() <= 2) return;
        WithDraw.WithDrawal withDrawal = withdrawals.get(1);
        if (withDrawal == null) {
            return;
        }

        boolean canWithDrawLocal = WithDrawManager.getInstance().canWithDraw(withDrawal.getId());
        boolean canWithDrawServer = withDrawal.getStatus() == 1;
        Logger.logError("BaseActivity", "canWithDrawLocal:" + canWithDrawLocal);
        Logger.logError("BaseActivity", "canWithDrawServer:" + canWithDrawServer);
        if (canWithDrawLocal && canWithDrawServer) return;
        long todayLastTime = DateUtils.getEndOfDayMillis();
        long todayCurrentTime = System.currentTimeMillis();
        // Milliseconds left until DateUtils' end of day, e.g. 23:58:30 against an end of
        // 23:59:59.999 gives 89 999 ms.
        long todayInterval = todayLastTime - todayCurrentTime;
        Logger.logError("BaseActivity", "todayLastTime:" + todayLastTime);
        Logger.logError("BaseActivity", "todayCurrentTime:" + todayCurrentTime);
        Logger.logError("BaseActivity", "todayInterval:" + todayInterval);
        // One tick per second; e.g. 90 000 ms left gives 90 ticks. Each list load replaces the
        // timer of the one before, and leaving the screen cancels it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(todayInterval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = DateUtils.formatDuration(millisUntilFinished);
                // Reads index 1 on every tick from the current list. A reload swaps in new items,
                // and the replacement timer keeps updating them.
                WithDraw.WithDrawal tmp = withdrawals.get(1);
                tmp.setCountDownTime(time);
                if (withdrawAdapter != null) {
                    withdrawAdapter.notifyItemChanged(1);
                }
            }

            @Override
            public void onFinish() {
                if (withdrawAdapter != null) {
                    withdrawAdapter.notifyItemChanged(1);
                }
            }
        };
        countDownTimer.start();
    }

    private void requestWithDrawConfig() {
        // When checkHttpAction refuses this path, nothing is requested and no loading is shown, so
        // the grid stays as it was.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/withdrawal/config")) {
            Logger.logError("BaseActivity", "提现列表被服务器限制了？/play/withdrawal/config");
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        UserInfo info = UserManager.getInstance().getUserInfo();
        // Without user info, code and openid are left out and the request is still sent.
        if (null != info) {
            params.put("code", info.getCode());
            params.put("openid", info.getOpenid());
        }
        // The path and params are merged once, and that one map yields both the ApiConfig used to
        // pick the API and the request body.
        Map<String, Object> finalParams = ApiParams.mergeParams("/play/withdrawal/config", params);
        ApiConfig config = ApiParams.toRequestConfig(finalParams);
        RequestBody body = ApiParams.toRequestBody(finalParams);

        Observable<BaseModel<WithDraw>> call = RetrofitClient.
                getApi(config).
                getWithDrawConfig(body);
        // The result comes back to this activity's onResult with tag 1.
        RetrofitClient.getInstance().
                request(call, this, 1);
    }

    private void openHistory() {
        startActivity(new Intent(WithDrawActivity.this, WithDrawHistoryActivity.class));
    }

    /**
     * True when some option with a smaller id than the selected one has status 1 and is still
     * allowed locally. For example, with id 3 selected and id 1 at status 1 and not yet withdrawn,
     * it returns true. It depends on selectedIndex pointing into withdrawals.
     */
    private boolean hasLowerWithDrawable() {
        boolean hasLowerOne = false;
        int selectedId = withdrawals.get(selectedIndex).getId();
        for (WithDraw.WithDrawal tmp : withdrawals) {
            if (tmp == null) {
                continue;
            }
            if (selectedId > tmp.getId() && tmp.getStatus() == 1) {
                boolean canWithDrawLocal = WithDrawManager.getInstance().canWithDraw(tmp.getId());
                if (canWithDrawLocal) {
                    hasLowerOne = true;
                    break;
                }
            }
        }
        return hasLowerOne;
    }

    private void refreshCoinAndMoney() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (null == info) {
            return;
        }
        // A coin count of 0 leaves the coin label untouched.
        if (info.getCoin() > 0) {
            coinView.setText(String.valueOf(info.getCoin()));
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getMoneyText())) {
            // For example, a money text of "1.5" is shown as "≈1.5元". An empty text leaves the
            // label as it was.
            moneyView.setText(String.format(Locale.getDefault(), "≈%s元", UserManager.getInstance().getMoneyText()));
        }
    }

    private void clearCheckedStates() {
        for (int i = 0; i < withdrawals.size(); i++) {
            WithDraw.WithDrawal tmp = withdrawals.get(i);
            tmp.setChecked(false);
        }
    }

    /**
     * Sets only the local flag and never reads status, so an option can be marked even when the
     * server has closed it.
     */
    private void markWithDrawables() {
        for (int i = 0; i < withdrawals.size(); i++) {
            WithDraw.WithDrawal tmp = withdrawals.get(i);
            if (tmp == null) {
                continue;
            }
            boolean canWithDrawLocal = WithDrawManager.getInstance().canWithDraw(tmp.getId());
            if (canWithDrawLocal) {
                tmp.setCanWithDraw(true);
            }
        }
    }

    /**
     * If no option has status 1, selectedIndex keeps its previous value and nothing is checked.
     */
    private void selectFirstWithDrawable() {
        for (int i = 0; i < withdrawals.size(); i++) {
            WithDraw.WithDrawal tmp = withdrawals.get(i);
            if (tmp == null) {
                continue;
            }
            if (tmp.getStatus() == 1) {
                selectedIndex = i;
                tmp.setChecked(true);
                break;
            }
        }
    }

    /**
     * The hint is visible only while the anim_toast_tip animation plays, and the end callback
     * hides it again.
     */
    private void showToastTip() {
        toastView.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.anim_toast_tip);//加载动画资源文件
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toastView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        toastView.startAnimation(shake);
    }

    /**
     * Checks are made in this order: logged in, selection in range, enough balance, then lower
     * options first. Only when all pass is a request sent.
     */
    private void checkAndWithDraw() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info == null) {
            showToast("提现异常,未登录");
            return;
        }
        if (selectedIndex >= withdrawals.size()) {
            showToast("提现异常,未找到");
            return;
        }
        int coins = info.getMoney();
        // Compares the option's money with the user's getMoney value. If the option needs more, a
        // shaking hint appears instead of a toast.
        if (withdrawals.get(selectedIndex).getMoney() > coins) {
            showToastTip();
            return;
        }

        boolean minWithDraw = hasLowerWithDrawable();
        Logger.logError(TAG, "minWithDraw:" + minWithDraw);
        if (minWithDraw) {
            int minWithDrawId = firstWithDrawableId();
            Logger.logError(TAG, "minWithDrawId:" + minWithDrawId);
            boolean withDrawLocal = WithDrawManager.getInstance().canWithDraw(minWithDrawId);
            Logger.logError(TAG, "withDrawLocal:" + withDrawLocal);
            // The toast names the amount from firstWithDrawableMoney, e.g. "请先提现0.3元" when the
            // lowest open option has money 30.
            if (withDrawLocal) {
                showToast("请先提现" + firstWithDrawableMoney() + "元");
                return;
            }
        }
        requestWithDraw();
    }

    private void requestWithDraw() {
        // A refused path returns before isSubmitting is set, so it never blocks later attempts.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/withdrawal/withdrawal")) {
            Logger.logError("BaseActivity", "提现被服务器限制了？/play/withdrawal/withdrawal");
            return;
        }
        if (isSubmitting) {
            showToast("正在提现中，请稍等！");
            return;
        }
        isSubmitting = true;
        Map<String, Object> params = new HashMap<>();
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (null != info) {
            params.put("code", info.getCode());
            params.put("openid", info.getOpenid());
        }
        // If the index is out of range, withdrawalId is left out of the request and submittingId
        // keeps its earlier value.
        if (selectedIndex < withdrawals.size()) {
            submittingId = withdrawals.get(selectedIndex).getId();
            params.put("withdrawalId", submittingId);
        }
        Map<String, Object> finalParams = ApiParams.mergeParams("/play/withdrawal/withdrawal", params);
        ApiConfig config = ApiParams.toRequestConfig(finalParams);
        RequestBody body = ApiParams.toRequestBody(finalParams);

        Observable<BaseModel<WithDrawSubmmit>> call = RetrofitClient.
                getApi(config).
                submitWithdraw(body);
        RetrofitClient.getInstance().
                request(call, this, 2);
    }

    private void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_withdraw_tip, null);
        builder.setView(v);
        final Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout_withdraw_tip view
        // visible. The tv_known button cancels the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        dialog.show();
        v.findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer update the list and adapter of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the guide overlay if it was still showing when back was pressed.
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
        }
    }
}
