/*
 * Sets up MMKV once with a root directory under the app's files dir; a failed attempt leaves the
 * flag false, so the next init call tries again.
 */
package com.mirenor.mclibrary.utils;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class MmkvInitializer {

    private static boolean sInitialized = false;

    public static void init(Application context) {
        if (!sInitialized) {
            initMmkv(context);
        }
    }

    public static void initMmkv(Application context) {
        try {
            MMKV.c(context.getFilesDir().getAbsolutePath() + "/mmkv_2");
            sInitialized = true;
        } catch (Throwable e) {
            sInitialized = false;
            e.printStackTrace();
        }
    }
}
