/*
 * Tells whether code runs in the app's main process by comparing the package name, which is the
 * default name of the main process, with the current process name found by looking up this pid
 * among the running app processes. Any lookup failure yields an empty string, so isMainProcess
 * then returns false.
 */
package com.example.basemode.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {

    public static String getAppPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception ex) {}
        return packageName;
    }

    private static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
                // If no running entry has this pid, the loop falls through to the empty string and
                // isMainProcess reports false.
                if (runningAppProcessInfos != null && runningAppProcessInfos.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        } catch (Exception ex) {}
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String mainPackage = getAppPackageName(context);
        String currentPackage = getCurrentProcessName(context);
        return !TextUtils.isEmpty(mainPackage) && !TextUtils.isEmpty(currentPackage) && mainPackage.equals(currentPackage);
    }

}
