/*
 * Sends an empty message with the given what code to a Handler after delay ms and then every
 * period ms, from a java.util.Timer thread, until cancel.
 */
package com.mirenor.mclibrary.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTimer {
    private Timer timer;
    private TimerTask task;
    private long period;// 时间间隔
    private long delay;

    // period 时间间隔
    public PeriodicTimer(long period, long delay) {
        this.period = period;
        this.delay = delay;
        if (null == this.timer) {
            this.timer = new Timer(); // Timer 类调度任务
        }
    }

    public void schedule(final Handler handler,final int what) {
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        };
        timer.schedule(task, delay, period);

    }

    public void cancel() {
        if (timer != null) {
            // A cancelled Timer rejects new schedules with IllegalStateException, so after cancel
            // a fresh PeriodicTimer is needed.
            timer.cancel();
            if (null != task) {
                task.cancel();
            }
        }
    }
}
