/*
 * Tracks open activities in a static stack so they can be finished singly or all at once, and
 * offers an app restart and a top-activity check. The stack is created on the first push; finish
 * and finishAll do nothing before that.
 */
package com.mirenor.mclibrary.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Stack;

/**
 * comment : 应用程序Activity管理类<br>
 */
public class AppManager {
    /**
     * Static rather than per instance, so every caller shares one stack; it stays null until push
     * runs.
     */
    private static Stack<Activity> activities;
    private static AppManager instance;

    private AppManager() {}

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Pushing the same activity twice is ignored, so each activity appears at most once.
        if (!activities.contains(activity)){
            activities.add(activity);
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        if (activities == null){
            return;
        }
        // Finishes each entry in insertion order, skipping null slots, then clears the stack so
        // none of them is tracked afterward.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void finish(Activity activity) {
        if (activities == null){
            return;
        }
        if (activity != null) {
            // Untracked activities are left running; only tracked ones are finished and removed.
            if (activities.contains(activity)){
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 重启整个APP
     */
    public void restartApp(Context context) {
        try {
            // Steps run in order: finish tracked activities, call ActivityManager.restartPackage
            // for this package, then end the process with System.exit(0); any exception is
            // swallowed, leaving the app in whatever state it reached.
            finishAll();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            manager.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 判断指定Activity是不是顶部Activity
     */
    public static boolean isTopActivity(Context context, String clsName) {
        if (context == null || TextUtils.isEmpty(clsName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is fetched and its top activity's class name is compared
        // with clsName, so clsName must be the package-qualified class name.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null) {
            if (tasksInfo.size() > 0) {
                if (clsName.equals(tasksInfo.get(0).topActivity.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
