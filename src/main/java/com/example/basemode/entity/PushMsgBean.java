package com.example.basemode.entity;

/**
 * A local push message. type 1 fires every intervalTime ms after lastPushTime; type 2 fires at the
 * hour in time.
 */
public class PushMsgBean {

    private int id;
    private int type;
    private long intervalTime;
    private long lastPushTime;
    private int time;
    private String title;
    private String msg;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public long getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(long lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
