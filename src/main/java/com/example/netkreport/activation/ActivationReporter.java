/*
 * Reports app activation and launch events through the EventInit sender, keeping times and sent
 * flags in SpUtils so each one-off event stops being sent once it succeeds. recordActivationDates
 * should run first: it stores the first activation time, then on the following calendar day the
 * second-stay time. The two one-off reporters return early until their time is stored. They send
 * only while the deadline from DateUtils.addSevenDays is still ahead, and the static in-progress
 * flags, cleared by the send callbacks, stop overlapping sends. The daily cold-start report
 * repeats once per day by storing the end of the day after a success, while the plain cold-start
 * report sends on every call.
 */
package com.example.netkreport.activation;

import android.os.Handler;
import android.os.Looper;

import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.DateUtils;
import com.xyz.event.EventInit;
import com.xyz.event.EventListener;
import com.xyz.event.bean.event.EventInfo;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationReporter {
    /**
     * True from just before the first-activation send until its callback runs, so a call in
     * between returns early; being static, it is shared across the whole process.
     */
    private static boolean firstActivationInProgress = false;

    /**
     * Guard for the second-stay report, cleared only by its send callbacks.
     */
    private static boolean secondStayInProgress = false;
    public static void reportSecondStayActivation() {
        boolean isSecondStayActivationReported = SpUtils.getBoolean("sp_second_stay_activation_event", false);
        Logger.logError("Activation","次留是否上报"+isSecondStayActivationReported);
        Logger.logError("Activation","次留是否正在上报"+secondStayInProgress);
        // A stored true means an earlier send succeeded; failures store false, so later calls
        // retry.
        if (isSecondStayActivationReported) {
            return; // 已上报，直接返回
        }
        // Set when the send is queued, so calls made during the random delay queue no second one.
        if(secondStayInProgress){
            return;
        }

        // Written by recordActivationDates; 0 means the second day has not been recorded yet.
        long secondStayActivationTime = SpUtils.getLong("sp_second_stay_activation_time", 0);
        Logger.logError("Activation","次留激活时间"+secondStayActivationTime);
        if (secondStayActivationTime <= 0) {
            return; // 未记录激活时间，直接返回
        }

        long secondStayValidTime = DateUtils.addSevenDays(secondStayActivationTime); // 计算次留激活上报的有效时间
        Logger.logError("Activation","次留激活上报有效时间："+secondStayValidTime);
        // Once the deadline has passed, the method returns without sending and leaves the reported
        // flag unset.
        if (secondStayValidTime > DateUtils.getCurrentMillis()) {
            // 次留激活上报有效时间内
            int delay = new Random().nextInt(60000); // 随机延迟时间，范围为0到60秒
            secondStayInProgress = true;

            // Posts to the calling thread's Looper, so this must be called on a thread that has
            // one, such as the main thread.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logError("Activation","次留激活上报有效时间内");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The payload carries the second-stay time read when the call was made,
                        // not when the delayed send runs.
                        jsonObject.put("secondStayActivationTime", secondStayActivationTime);
                        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_use_retention_activation", jsonObject.toString(), new EventListener() {
                            @Override
                            public void onFail(String s) {
                                // Writing false and clearing the guard lets the next call try
                                // again.
                                SpUtils.putBoolean("sp_second_stay_activation_event", false);
                                secondStayInProgress = false;
                                Logger.logError("EventReport", "app_use_retention_activation" + "失败==" + s);
                            }

                            @Override
                            public void onSuccess(String s) {
                                SpUtils.putBoolean("sp_second_stay_activation_event", true);
                                secondStayInProgress = false;
                                Logger.logError("EventReport", "app_use_retention_activation" + s);
                            }
                        }));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
        }
    }

    public static void recordActivationDates() {
        long firstActivationTime = SpUtils.getLong("sp_first_activation_time", 0);
        long secondStayActivationTime = SpUtils.getLong("sp_second_stay_activation_time", 0);
        Logger.logError("Activation","首次激活日期"+firstActivationTime);
        Logger.logError("Activation","次留激活日期"+secondStayActivationTime);
        // The very first call stores the current time; every later call only checks for the
        // second-stay day.
        if (firstActivationTime <= 0) {
            // 首次激活，记录时间
            SpUtils.putLong("sp_first_activation_time", DateUtils.getCurrentMillis());
        } else {
            // 非首次激活，判断是否为2日留存
             String firstActivationDate = DateUtils.formatMillis(firstActivationTime, DateUtils.datePattern);
            // Compares calendar dates as formatted strings. With a first activation on day D, a
            // call on D+1 records the second-stay time, while calls on D+2 or later never do.
            String nextDate = DateUtils.nextDay(firstActivationDate); // 计算次日日期
            Logger.logError("Activation","次留激活日期"+firstActivationDate);
            Logger.logError("Activation","次留有效日期"+nextDate);
            // The stored-time check keeps the time of the first next-day call, so later calls that
            // day leave it unchanged.
            if (secondStayActivationTime <= 0 && nextDate.equals(DateUtils.getToday())) {
                // 记录次留激活时间
                SpUtils.putLong("sp_second_stay_activation_time", DateUtils.getCurrentMillis());
            }
        }
    }

    public static void reportTodayColdStart() {
        // Holds the end of the day of the last successful send, or 0 before any.
        long coldStartTime = SpUtils.getLong("sp_today_cold_time", 0);
        Logger.logError("EventTimeReport","当日日活时间："+coldStartTime);
        // True when nothing has been sent yet or the stored end of day has passed. After a success
        // the value is that day's end, so calls are skipped until midnight passes.
        if (coldStartTime < DateUtils.getCurrentMillis()) {
            // 当日日活需上报
            int delay = new Random().nextInt(60000); // 随机延迟时间，范围为0到60秒
            secondStayInProgress = true;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_use_today_cold_start", new EventListener() {
                        @Override
                        public void onFail(String s) {
                            Logger.logError("EventReport", "app_use_today_cold_start" + s);
                        }

                        @Override
                        public void onSuccess(String s) {
                            Logger.logError("EventReport", "app_use_today_cold_start" + s);
                            // Storing the end of today rather than the current time is what skips
                            // further sends until the next day; a failure stores nothing, so a
                            // later call retries.
                            SpUtils.putLong("sp_today_cold_time", DateUtils.getEndOfDayMillis());
                        }
                    }));
                }
            },delay);

        }
    }

    public static void reportColdStart() {
        // Sends with no stored check and no delay, once per call.
        EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_use_cold_start", new EventListener() {
            @Override
            public void onFail(String s) {
                Logger.logError("EventReport", "app_use_cold_start" + s+"失败");
            }

            @Override
            public void onSuccess(String s) {
                Logger.logError("EventReport", "app_use_cold_start" + s);
            }
        }));

    }

    public static void reportFirstActivation() {
        boolean isFirstActivationReported = SpUtils.getBoolean("is_first_activation_event", false);
        Logger.logError("Activation","首次激活是否上报"+isFirstActivationReported);
        Logger.logError("Activation","首次激活是否正在上报"+firstActivationInProgress);
        if (isFirstActivationReported) {
            return; // 已上报，直接返回
        }
        if(firstActivationInProgress){
            return;
        }

        // Stored by recordActivationDates on its first call.
        long firstActivationTime = SpUtils.getLong("sp_first_activation_time", 0);
        Logger.logError("Activation","首次激活时间"+firstActivationTime);
        if (firstActivationTime <= 0) {
            return; // 未记录激活时间，直接返回
        }

        long firstValidTime = DateUtils.addSevenDays(firstActivationTime); // 计算首次激活上报的有效时间
        Logger.logError("Activation","首次激活上报有效时间："+firstValidTime);
        // Unlike the second-stay report, this one sends at once, with no random delay.
        if (firstValidTime > DateUtils.getCurrentMillis()) {
            // 首次激活上报有效时间内
            Logger.logError("Activation","首次激活上报有效时间内");
             JSONObject jsonObject = new JSONObject();
             try {
                 jsonObject.put("firstActivationTime", firstActivationTime);
                 // Set only after the payload is built, so a JSONException leaves the guard false.
                 firstActivationInProgress = true;
                 EventInit.getInstance().getEventCar().send(EventInfo.genEvent("app_use_first_activation", jsonObject.toString(), new EventListener() {
                     @Override
                     public void onFail(String s) {
                         // A failure keeps the event unreported and clears the guard, so a later
                         // call retries.
                         SpUtils.putBoolean("is_first_activation_event", false);
                         firstActivationInProgress = false;
                         Logger.logError("EventReport", "app_use_first_activation" + s+"失败");
                     }

                     @Override
                     public void onSuccess(String s) {
                         SpUtils.putBoolean("is_first_activation_event", true);
                         Logger.logError("EventReport", "app_use_first_activation" + s);
                         firstActivationInProgress = false;
                     }
                 }));
             } catch (JSONException e) {
                 e.printStackTrace();
             }
        }
    }
}
