/*
 * Hours-minutes-seconds countdown driven through the caller's Handler: start sends that Handler
 * one message per second from the Timer thread, and the values only change when the caller calls
 * tick. stop cancels the timer, and a later start builds a new one. A static map of last call
 * times backs isRepeatClick, which is independent of the countdown.
 */
package com.mirenor.mclibrary.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    private Timer timer;
    private TimerTask task;

    /**
     * days starts at -1, which tick treats as no day count, so the countdown stops at 00:00:00
     * instead of wrapping.
     */
    private long days = -1, hours, minutes, seconds;   // 计算时间

    private static final Map<String, Long> lastCallTimes = new HashMap<>();


    public CountdownTimer(long hours, long minutes, long seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        if (null == timer) {
            // Timer 类调度任务
            timer = new Timer();
        }
    }

    public void start(final Handler handler) {
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 322;
                handler.sendMessage(msg);
            }
        };
        if (null == timer) {
            timer = new Timer();
        }
        // 每一秒执行一次
        timer.schedule(task, 0, 1000);
    }

    public String getHoursText() {
        if (hours >= 10) return hours + "";
        else return "0" + hours;
    }


    public String getMinutesText() {
        if (minutes >= 10) return minutes + "";
        else return "0" + minutes;
    }


    public String getSecondsText() {
        if (seconds >= 10) return seconds + "";
        else return "0" + seconds;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (null != task) {
                task.cancel();
                task = null;
            }
        }
    }

    public void tick() {
        // Borrowing works like a clock: from 1:00:00 seconds drop to -1, minutes borrow to -1 and
        // seconds become 59, then hours borrow and minutes become 59, giving 0:59:59. From 0:00:00
        // all fields end at zero, so later ticks stay there.
        this.seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                hours--;
                minutes = 59;
                if (hours < 0) {
                    hours = 23;
                    if (days != -1) {
                        days--;
                        if (days < 0) {
                            days = 0;
                            hours = 0;
                            minutes = 0;
                            seconds = 0;
                        }
                    } else {
                        hours = 0;
                        minutes = 0;
                        seconds = 0;
                    }
                }
            }
        }
    }

    /**
     * 防止重复点击处理
     *
     * @param duration 时间间隔
     */

    public static boolean isRepeatClick(long duration) {
        if (lastCallTimes.size() > 1000) {
            lastCallTimes.clear();
        }
        // Frame 1 is the direct caller, so each calling file and line gets its own key; when
        // reached from the keyed overload with an empty key, that frame is the keyed overload
        // itself.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        String key = stackTraceElement.getFileName() + stackTraceElement.getLineNumber();
        Long lastTime = lastCallTimes.get(key);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long currentTime = System.currentTimeMillis();
        lastCallTimes.put(key, currentTime);
        // A repeat must come strictly later than, but less than duration ms after, the last call
        // for that key: with duration 500, calls at 1000 and 1300 give true, 1000 and 1600 false.
        boolean repeat = (0 < (currentTime - lastTime)) && ((currentTime - lastTime) < duration);
        return repeat;
    }

    /**
     * 防止重复点击处理
     *
     * @param duration 时间间隔
     * @param key      唯一标识
     */

    public static boolean isRepeatClick(long duration, String key) {
        if (lastCallTimes.size() > 1000) {
            lastCallTimes.clear();
        }
        if (TextUtils.isEmpty(key)) {
            return isRepeatClick(duration);
        }
        Long lastTime = lastCallTimes.get(key);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long currentTime = System.currentTimeMillis();
        lastCallTimes.put(key, currentTime);
        boolean repeat = (0 < (currentTime - lastTime)) && ((currentTime - lastTime) < duration);
        return repeat;
    }
}
