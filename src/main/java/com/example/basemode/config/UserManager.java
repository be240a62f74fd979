/*
 * Holds the current user's profile in memory and in preferences under "key_user_info", loading it
 * from preferences on first access. fetchUserInfo asks the server for the profile, sending the
 * cached openid when there is one. It copies a fixed set of fields from the response into the
 * stored profile before notifying the caller. The update methods change the cached profile and
 * write it back; getMoneyText and getCodeUrl read it, loading from storage first when needed.
 */
package com.example.basemode.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.model.BaseModel;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.crypto.ApiConfig;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.xyz.event.EventInit;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class UserManager {
    private static UserManager instance;
    /**
     * Null until a stored profile is loaded, and stays null if nothing is stored.
     */
    private UserInfo userInfo;
    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo;
    }

    /**
     * Money is held as an integer in hundredths; for example, 1234 gives "12.34". The default
     * locale chooses the decimal separator, so some locales show "12,34".
     */
    public String getMoneyText() {
        if (userInfo == null) {
            getUserInfo();
        }
        // Null when no profile exists in memory or in preferences.
        if (userInfo == null) return null;
        int money = userInfo.getMoney();
        return String.format(Locale.getDefault(), "%1$.2f", (float) money / 100);
    }

    private void loadUserInfo() {
        final String json = SpUtils.getString("key_user_info");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        this.userInfo = GsonUtils.fromJson(json, UserInfo.class);
    }

    /**
     * Writes to preferences only and does not set the in-memory field; while that field is null,
     * the next getUserInfo loads what was written here.
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        SpUtils.putString("key_user_info", GsonUtils.toJson(userInfo));
    }

    /**
     * Fetches with no callback, so only the stored profile changes.
     */
    public void refreshUserInfo() {
        fetchUserInfo(null);
    }

    /**
     * Unlike saveUserInfo, this writes the in-memory profile itself, and does nothing when none is
     * loaded.
     */
    public void dumpUserInfo() {
        if (userInfo == null) return;
        SpUtils.putString("key_user_info", GsonUtils.toJson(userInfo));
    }

    /**
     * 异步获取用户信息
     */
    public void fetchUserInfo(final ResultCallback callback) {
        // When the check for this path fails, the method returns without ever calling the
        // callback.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/userInfo")) return;
        Map<String, Object> params = new HashMap<>();
        // The openid is sent only when a profile already exists; a first request goes without it.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("openid", userInfo.getOpenid());
        }
        Map<String, Object> paramMap = ApiParams.mergeParams("/play/userInfo", params);
        ApiConfig config = ApiParams.toRequestConfig(paramMap);
        RequestBody body = ApiParams.toRequestBody(paramMap);
        Observable<BaseModel<UserInfo>> observable = RetrofitClient
                .getApi(config)
                .getUserInfo(body);
        RetrofitClient.getInstance().request(observable, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean success, int requestTag) {
                BaseModel<UserInfo> modelData = (BaseModel<UserInfo>) result;
                Logger.logError("UserManager", "result:" + GsonUtils.toJson(modelData));
                if (modelData != null && modelData.code == 200) {
                    if (modelData.data != null) {
                        // With no user info stored yet, the server's user is the one saved.
                        UserInfo currentUserInfo = UserManager.getInstance().getUserInfo();
                        if (currentUserInfo == null) {
                            currentUserInfo = modelData.data;
                        }
                        // Only these fields are copied from the server onto an existing profile;
                        // all others, such as openid, keep their local values.
                        currentUserInfo.setCoin(modelData.data.getCoin());
                        currentUserInfo.setSentiment(modelData.data.getSentiment());
                        currentUserInfo.setMoney(modelData.data.getMoney());
                        currentUserInfo.setCodeURL(modelData.data.getCodeURL());
                        currentUserInfo.setDelayTime(modelData.data.getDelayTime());
                        currentUserInfo.setTimes(modelData.data.getTimes());
                        currentUserInfo.setRate(modelData.data.getRate());
                        currentUserInfo.setHotStart(modelData.data.isHotStart());
                        currentUserInfo.setTableScreen(modelData.data.isTableScreen());
                        // When a cached profile exists, currentUserInfo is that same object, so
                        // the memory copy and the stored copy both end up updated.
                        UserManager.getInstance().saveUserInfo(currentUserInfo);
                    }
                    // The callback runs only on code 200, whether or not data was present; other
                    // outcomes never reach it.
                    if (callback != null) {
                        callback.onResult(result, success, requestTag);
                    }
                }
            }
        }, 1);
    }

    public String getCodeUrl() {
        if (userInfo == null) {
            getUserInfo();
        }
        if (userInfo == null) return null;
        return userInfo.getCodeURL();
    }

    /**
     * Negative values are ignored and zero is accepted; the change is written to storage at once
     * through dumpUserInfo.
     */
    public void updateCoin(int coin) {
        if (coin < 0) return;
        if (userInfo == null) {
            getUserInfo();
        }
        if (userInfo == null) return;
        userInfo.setCoin(coin);
        dumpUserInfo();
    }

    /**
     * Same rules as updateCoin, with the amount in hundredths as getMoneyText reads it.
     */
    public void updateMoney(int money) {
        if (money < 0) return;
        if (userInfo == null) {
            getUserInfo();
        }
        if (userInfo == null) return;
        userInfo.setMoney(money);
        dumpUserInfo();
    }
}
