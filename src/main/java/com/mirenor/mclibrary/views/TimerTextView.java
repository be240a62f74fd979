/*
 * Counts down from a number of seconds, once per second, and reports each step as formatted text
 * to a listener. setTimes splits the count into hour, minute and second fields and arms the timer.
 * run, posted on the view's message queue, decrements the fields, builds the text and reposts
 * itself after 1000 ms. This repeats until the running flag is cleared by stop, by setTimes, or on
 * reaching 0:00:01. The text goes only to the listener; the view's own text is never set here.
 */
package com.mirenor.mclibrary.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TimerTextView extends TextView implements Runnable {
    TimerListener listener;
    private boolean running = false;
    private int seconds;
    private int minutes;
    private int hours;
    private int totalSeconds = 0;
    private  String secondText,minuteText,hourText,text;
    private boolean complement;
    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Decrements seconds, borrowing from minutes and then hours when a field drops below zero;
     * hours is held at 0 instead of going negative.
     */
    private void countDown() {
        seconds--;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                seconds = 59;
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 0;
                }
            }
        }

        // Because setTimes added one, this stop point matches the requested count. For example,
        // setTimes(3) stores 4 and ticks at 3, 2 and 1; on the third tick onFinish fires, and then
        // onTick("1") is sent.
        if (seconds==1&&minutes==0&&hours==0){
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * The run already scheduled still fires once, sees running false and removes its callbacks.
     */
    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        if (running) {
            countDown();
            if(complement){
                // A zero field becomes an empty string only while every larger field is zero too,
                // so e.g. 1:00:05 shows as "01:00:05" with complement on.
                this.hourText =  hours==0? "" :  hours<10? ("0"+hours) : (hours+ "");
                this.minuteText = minutes==0&&hours==0? "" : minutes<10? ("0"+minutes) : (minutes+"");
                this.secondText = seconds==0&&minutes==0&&hours==0? "" : seconds<10? ("0"+seconds) : (seconds+"");
            }else {

                this.hourText =  hours==0 ? "" : hours+"";
                this.minuteText =  minutes==0&&hours==0? "" : minutes+"";
                this.secondText = seconds==0&&minutes==0&&hours==0? "" : seconds+"";
            }
            // If every field is empty, text keeps its previous value.
            if (!TextUtils.isEmpty(hourText)){
                this.text = hourText+":"+minuteText+":"+secondText;
            } else if (!TextUtils.isEmpty(minuteText)){
                this.text = minuteText+":"+secondText;
            } else if (!TextUtils.isEmpty(secondText)){
                this.text = secondText;
            }
            if (listener != null) {
                listener.onTick(text);
            }
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    public void setComplement(boolean complement) {
        this.complement = complement;
    }

    public interface TimerListener {
        void onTick(String time);

        void onFinish();
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds one so the finish check at 0:00:01 lands after the requested count. Equal input is
     * ignored while the timer counts; otherwise the fields are reset and the timer is armed, so
     * posting or running the view counts down.
     */
    public void setTimes(int times) {
        times = times+1;
        if (running && times == totalSeconds) {
            return;
        }
        stop();
        removeCallbacks(this);
        totalSeconds = times;
        // Example: setTimes(3725) stores 3726, giving hours 1, minutes (3726 - 3600) / 60 = 2 and
        // seconds 3726 % 60 = 6.
        hours = totalSeconds / 3600;
        minutes = (totalSeconds - hours * 60 * 60) / 60;
        seconds = totalSeconds % 60;
        running = true;
    }


}
