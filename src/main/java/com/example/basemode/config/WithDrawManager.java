/*
 * Tracks, per withdrawal index, whether a withdrawal was made today, keeping one JSON record per
 * index in preferences under "key_with_draw_index" followed by the index. markWithDrawn writes a
 * record with number 1 and the current time. canWithDraw refuses an index only while such a record
 * is dated today, so each index opens again on the next calendar day.
 */
package com.example.basemode.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.basemode.entity.WithDraw;
import com.mirenor.mclibrary.utils.SpUtils;

public class WithDrawManager {
    private static WithDrawManager instance;
    private WithDrawManager(){}
    public static WithDrawManager getInstance(){
        if (instance == null){
            synchronized (WithDrawManager.class){
                if (instance == null){
                    instance = new WithDrawManager();
                }
            }
        }
        return instance;
    }
    /**
     * A missing record, or one that parses to null, allows withdrawal.
     */
    public boolean canWithDraw(int index){
        String data = SpUtils.getString("key_with_draw_index"+index);
        if (TextUtils.isEmpty(data)) return true;
        WithDraw.Control control = GsonUtils.fromJson(data,WithDraw.Control.class);
        if (control == null) return true;
        // A record whose time is not today is treated as expired and allows withdrawal again.
        if (!TimeUtils.isToday(control.getTime())) return true;
        // A stored number of 1 or more blocks the index while the record's time is still today.
        if (control.getNumber() < 1) return true;
        return false;
    }
    /**
     * Number is always set to 1 rather than incremented, so repeated calls on one day only move
     * the time forward. An existing record keeps its other stored fields, while index, number and
     * time are overwritten.
     */
    public void markWithDrawn(int index){
        String data = SpUtils.getString("key_with_draw_index"+index);
        if (TextUtils.isEmpty(data)){
            WithDraw.Control control = new WithDraw.Control();
            control.setIndex(index);
            control.setNumber(1);
            control.setTime(System.currentTimeMillis());
            SpUtils.putString("key_with_draw_index"+index, GsonUtils.toJson(control));
            return;
        }
        WithDraw.Control control = GsonUtils.fromJson(data,WithDraw.Control.class);
        control.setNumber(1);
        control.setIndex(index);
        control.setTime(System.currentTimeMillis());
        SpUtils.putString("key_with_draw_index"+index, GsonUtils.toJson(control));
    }
}
