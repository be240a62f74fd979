/*
 * Static read and write helpers for boolean, String, int and long values in one private
 * SharedPreferences file named "hongbaoConfig". The file handle is created lazily from the Context
 * of the first call and cached in a static field, so later Context arguments are not used once it
 * exists. Every write uses apply: the in-memory value changes at once, the disk write happens in
 * the background, and no success result is returned. A read returns the given default when the key
 * is absent.
 */
package com.mirenor.mclibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于保存一些数据
 */
public class PreferenceUtils {
    /**
     * Cached for the life of the process after the first call to any method.
     */
    private static SharedPreferences prefs;
    /**
     * 获取配置
     * @param context
     * @param param
     * @return
     */
    public static boolean getBoolean(Context context,String param,boolean defaultValue) {
        // The same null check opens each method, so any method can be the first call.
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        // SharedPreferences throws ClassCastException if the key holds a different type.
        return prefs.getBoolean(param,defaultValue);
    }

    /**
     * 保存配置
     * @param context
     * @param param
     * @param value
     */
    public static void putBoolean(Context context,String param ,boolean value) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        // Each write opens its own editor and applies a single key.
        prefs.edit().putBoolean(param, value).apply();
    }

    /**
     * 获取配置
     * @param context
     * @param param
     * @return
     */
    public static String getString(Context context,String param,String defaultValue) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        return prefs.getString(param,defaultValue);
    }

    /**
     * 保存配置
     * @param context
     * @param param
     * @param value
     */
    public static void putString(Context context,String param ,String value) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(param, value).apply();
    }


    /**
     * 获取配置
     * @param context
     * @param param
     * @return
     */
    public static int getInt(Context context,String param,int defaultValue) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        return prefs.getInt(param,defaultValue);
    }

    /**
     * 保存配置
     * @param context
     * @param param
     * @param value
     */
    public static void putInt(Context context,String param ,int value) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(param, value).apply();
    }


    /**
     * 获取配置
     * @param context
     * @param param
     * @return
     */
    public static long getLong(Context context,String param,long defaultValue) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        return prefs.getLong(param,defaultValue);
    }

    /**
     * 保存配置
     * @param context
     * @param param
     * @param value
     */
    public static void putLong(Context context,String param ,long value) {
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(param, value).apply();
    }


    /**
     * The annotations only silence lint for the editor call.
     */
    @SuppressLint({"ApplySharedPref", "CommitPrefEdits"})
    public static void clearAll(Context context){
        if (prefs == null){
            prefs = context.getSharedPreferences("hongbaoConfig", Context.MODE_PRIVATE);
        }
        // Removes every key in the file, not just keys written through this class.
        prefs.edit().clear().apply();
    }
}
