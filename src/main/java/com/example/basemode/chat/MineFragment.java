/*
 * Shows the cached user's profile, balance, sentiment, sound setting and app version, and opens
 * the withdraw, sentiment, share, logout and agreement screens. initView binds the views and posts
 * a user info request. Its reply, handled in onResult, copies the server counters onto the cached
 * user and redraws. onResume and onFragmentVisible also redraw from the cache, the latter after
 * UserManager fetches user info again. Every drawing step reads UserManager, so the views show
 * whichever user object was saved last.
 */
package com.example.basemode.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.example.basemode.activity.AgreementDetailsActivity;
import com.example.basemode.activity.logout.LogoutActivity;
import com.example.basemode.activity.sentiment.SentimentActivity;
import com.example.basemode.activity.share.ShareActivity;
import com.example.basemode.activity.withdraw.WithDrawActivity;
import com.example.basemode.base.LazyFragment;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.google.gson.Gson;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.SystemUtils;
import com.mirenor.mclibrary.views.RoundImageView;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class MineFragment extends LazyFragment {
    private RoundImageView avatarView;
    private TextView nameText;
    private TextView idText;
    private LinearLayout logoutLayout;
    private RelativeLayout moneyLayout;
    private TextView moneyText;
    private RelativeLayout sentimentLayout;
    private TextView sentimentText;
    private RelativeLayout musicLayout;
    private ImageView musicSwitch;
    private TextView versionText;
    private RelativeLayout privacyLayout;
    private RelativeLayout userLayout;
    private TextView shareText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_view;
    }

    /**
     * Returns without touching views when no user is cached, leaving their previous text.
     */
    private void updateUi() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            Logger.logError("XYZ", "userInfo is null");
            return;
        }

        Logger.logError("XYZ", "userInfo:" + GsonUtils.toJson(userInfo));
        // The ID line shows the MD5 of the SDK uid rather than the uid, and keeps its old text
        // when the uid is empty.
        String uid = EventInit.getInstance().getSdkUid();
        if (!TextUtils.isEmpty(uid)) {
            idText.setText("ID:" + SystemUtils.md5(EventInit.getInstance().getSdkUid()));
        }
        if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
            // Glide ties the avatar load to this fragment's lifecycle.
            Glide.with(this).load(userInfo.getUserIcon()).into(avatarView);
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            nameText.setText(userInfo.getNickName());
        }

        // The stored money is divided by 100 for display; for example, 1234 becomes 12.34f in the
        // mine_money string, and zero or negative values show 0.
        if (userInfo.getMoney() > 0) {
            float finalMoney = (float) userInfo.getMoney() / 100;
            moneyText.setText(getResources().getString(R.string.mine_money, finalMoney));
        } else {
            moneyText.setText(getResources().getString(R.string.mine_money, 0f));
        }
        // Non-positive sentiment shows as 0.
        if (userInfo.getSentiment() > 0) {
            sentimentText.setText(getResources().getString(R.string.mine_sentiment, userInfo.getSentiment()));
        } else {
            sentimentText.setText(getResources().getString(R.string.mine_sentiment, 0));
        }
        // Sound counts as on when the preference was never saved.
        boolean saveIsOpenSound = SpUtils.getBoolean("key_mine_music", true);
        musicSwitch.setSelected(saveIsOpenSound);
        String version = AppUtils.getAppVersionName();
        versionText.setText(getResources().getString(R.string.mine_version, version));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume from the cached user, which other screens may have replaced.
        updateUi();
    }

    @Override
    public void initData() {

    }

    /**
     * The ApiConfig handed to getApi and the request body are both derived from the same merged
     * map. The reply comes back to onResult with tag 1.
     */
    private void requestUserInfo() {
        Map<String, Object> params = new HashMap<>();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("openid", userInfo.getOpenid());
        }
        // mergeParams writes the cached openid into this same map again and returns the map
        // HttpRequestHelper builds from it.
        params = ApiParams.mergeParams("/play/userInfo", params);
        ApiConfig apiConfig = ApiParams.toRequestConfig(params);
        RequestBody requestBody = ApiParams.toRequestBody(params);
        Observable<BaseModel<UserInfo>> observable = RetrofitClient.getApi(apiConfig).getUserInfo(requestBody);
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    /**
     * Each screen opener reports its page event before starting the activity, passing
     * app_main_mine as the source where a source is taken.
     */
    private void goToLogout() {
        EventReporter.reportCancellationPageShow();
        Intent intent = new Intent(getActivity(), LogoutActivity.class);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
        // Type 2 opens the privacy policy, while openUserAgreement passes 1.
        intent.putExtra("agreementType", 2);
        startActivity(intent);
    }

    private void openSentiment() {
        EventReporter.reportPopularityPageShow("app_main_mine");
        Intent intent = new Intent(getActivity(), SentimentActivity.class);
        startActivity(intent);
    }

    private void openShare() {
        EventReporter.reportSharePageShow("app_main_mine");

        Intent intent = new Intent(getActivity(), ShareActivity.class);
        startActivity(intent);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
        intent.putExtra("agreementType", 1);
        startActivity(intent);
    }

    private void openWithdraw() {
        EventReporter.reportWithdrawalPageShow("app_main_mine");
        Intent intent = new Intent(getActivity(), WithDrawActivity.class);
        startActivity(intent);
    }

    /**
     * Only code 200 is acted on. Failures arrive with a null result and are skipped by the null check.
     */
    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        // Results come from RetrofitClient.request as the reply object or null. requestTag is not
        // checked, so any reply routed here is treated as user info.
        BaseModel baseModel = (BaseModel) result;
        if (null != baseModel && baseModel.code == 200) {
            Logger.logError("SplashActivity", new Gson().toJson(baseModel));
            if (baseModel.data != null) {
                // Copies only the server-owned counters and flags onto the cached object, so
                // fields not listed, such as openid and nickname, keep their local values. With no
                // user cached, the server's user is the one saved.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // The reply data is cast to UserInfo, matching the reply type of getUserInfo.
                UserInfo newInfo = (UserInfo) baseModel.data;
                if (userInfo == null) {
                    userInfo = newInfo;
                }
                userInfo.setCoin(newInfo.getCoin());
                userInfo.setSentiment(newInfo.getSentiment());
                userInfo.setMoney(newInfo.getMoney());
                userInfo.setCodeURL(newInfo.getCodeURL());
                userInfo.setDelayTime(newInfo.getDelayTime());
                userInfo.setRate(newInfo.getRate());
                userInfo.setTimes(newInfo.getTimes());
                userInfo.setHotStart(newInfo.isHotStart());
                userInfo.setTableScreen(newInfo.isTableScreen());
                UserManager.getInstance().saveUserInfo(userInfo);
            }
            // Also runs for a 200 reply with no data, redrawing from the unchanged cache.
            updateUi();
        }
    }

    @Override
    public void initView() {
        // Without a root view nothing is bound and no request is sent.
        if (rootView == null) {
            return;
        }

        avatarView = findView(R.id.iv_user_avatar, rootView);
        nameText = findView(R.id.tv_user_name, rootView);
        idText = findView(R.id.tv_user_id, rootView);
        logoutLayout = findView(R.id.ll_user_logout, rootView);

        moneyLayout = findView(R.id.rl_money, rootView);
        moneyText = findView(R.id.tv_money, rootView);
        sentimentLayout = findView(R.id.rl_sentiment, rootView);
        sentimentText = findView(R.id.tv_sentiment, rootView);
        musicLayout = findView(R.id.rl_music, rootView);
        musicSwitch = findView(R.id.iv_music_switch, rootView);
        versionText = findView(R.id.tv_version, rootView);

        privacyLayout = findView(R.id.rl_privacy, rootView);
        userLayout = findView(R.id.rl_user, rootView);
        shareText = findView(R.id.tv_share, rootView);

        // Sent only after all views are bound, because the reply redraws them through updateUi.
        requestUserInfo();
    }

    @Override
    public void initListener() {
        // Every click is dropped when isFastClick returns true, before any screen opens or the
        // setting changes.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                goToLogout();
            }
        });
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                openWithdraw();
            }
        });
        sentimentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                openSentiment();
            }
        });
        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }

                // Flips the switch, saves the new state, then reports the value read back from
                // storage.
                musicSwitch.setSelected(!musicSwitch.isSelected());
                SpUtils.putBoolean("key_mine_music", musicSwitch.isSelected());
                EventReporter.reportSoundSwitchClick(SpUtils.getBoolean("key_mine_music"));
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                openPrivacyPolicy();
            }
        });
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                openUserAgreement();
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                openShare();
            }
        });
    }

    @Override
    protected void onFragmentInvisible() {
        Logger.logError("MineViewFragment", "不可见");
    }

    @Override
    protected void onFragmentVisible() {
        Logger.logError("MineViewFragment", "可见");
        // The callback ignores result and success and always redraws from the cache, so a failed
        // fetch still shows the last saved user.
        UserManager.getInstance().fetchUserInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean success, int requestTag) {
                updateUi();
            }
        });
    }
}
