/*
 * Static helpers for an MD5-based short hash, the build's channel from the manifest meta-data key
 * "UMENG_CHANNEL", showing and hiding the soft keyboard, and the app package name. The channel
 * lookup prefers a string value and falls back to a positive integer value, because both private
 * lookups read the same key from this package's ApplicationInfo. These lookups and
 * getAppPackageName take their Context from AppContext.getContext().
 */
package com.mirenor.mclibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mirenor.mclibrary.app.AppContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * *系统工具类
 */
public class SystemUtils {
    static {
        new Point();
    }
    /**
     * md5加密
     * @param val
     * @return
     */
    public static String md5(String val) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");


            // getBytes uses the platform default charset.
            byte[] m = md5.digest(val.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < m.length; i++) {
                // Masking to 0..255 stops negative bytes from becoming sign-extended hex such as
                // "ffffff80".
                int k = m[i] & 0xFF; // 变成正数

                String hex = Integer.toHexString(k);
                // Single-digit values get a leading zero, e.g. 0x0A becomes "0a", so each byte
                // gives exactly two characters.
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            // The full digest is 32 hex characters, and only the 16 characters at indexes 8 to 23
            // are returned.
            return sb.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string is returned when the MD5 algorithm is unavailable.
            return "";
        }
    }

    /**
     * 获取渠道
     *
     * @return
     */
    public static String getChannel() {
        try {
            String channel = getChannelName();
            // An empty or null name falls back to the numeric id, but only when that id is
            // positive.
            if (TextUtils.isEmpty(channel) && getChannelId() > 0) {
                channel = String.valueOf(getChannelId());
            }
            return channel;
        } catch (Exception error) {
            // Any exception, including one from a missing Context, yields an empty string.
            return "";
        }
    }

    /**
     * 获取渠道id
     *
     * @return
     */
    private static int getChannelId() {
        int channelId = 0;
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty("UMENG_CHANNEL")){
            return channelId;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                String packageName = getAppPackageName();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getInt returns 0 when the key is missing or holds a non-integer
                    // value.
                    channelId = appInfo.metaData.getInt("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    private static String getChannelName() {
        Context context = AppContext.getContext();
        if (context == null){
            return null;
        }
        String channelName = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                String packageName = getAppPackageName();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Android stores numeric meta-data values as Integer, so getString returns
                    // null for them, and getChannel then tries the id.
                    channelName = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 隐藏输入法
     * @param v
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies the view's window; nothing happens if the input method
            // service is unavailable.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // The view is made focusable and focused first, because showSoftInput targets the focused
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 获取本机的包名
     *
     * @return String
     */
    public static String getAppPackageName() {
        // Needs AppContext.getContext() to be non-null; both channel lookups read this package's
        // meta-data.
        return AppContext.getContext().getPackageName();
    }


}
