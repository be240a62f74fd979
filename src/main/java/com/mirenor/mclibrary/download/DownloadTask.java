/*
 * Mutable record of one download: state, save path, title, name, progress, timestamp and the
 * Notification and RemoteViews used to show it. Fields stay unset, with state null and progress
 * and timestamp 0, until callers assign them through the setters and updateTimestamp.
 */
package com.mirenor.mclibrary.download;

import android.app.Notification;
import android.widget.RemoteViews;

import com.mirenor.mclibrary.util.DateUtils;

/**
 * description : 任务
 */

public class DownloadTask {

    /**
     * The class enforces no order between these values, so callers decide every transition.
     */
    public enum DownloadState {
        QUEUING,        //队列中（准备中）
        DOWNLOADING,    //正在下载
        PAUSE,        //暂停
        FAIL,  //失败
        SUCCESS            //成功
    }

    private long timestamp;//记录时间
    private DownloadState state;//状态
    private String path;
    private Notification notification;

    private String title;
    private String name;
    /**
     * Stored as given, with no bounds check.
     */
    private int progress;//进度
    private RemoteViews remoteViews;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getProgress() {
        return progress;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public DownloadState getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPath(){
        return path;
    }

    public void updateTimestamp() {
        // Replaces timestamp with the value from DateUtils.getCurrentSeconds(); getTimestamp
        // returns 0 until this runs.
        this.timestamp = DateUtils.getCurrentSeconds();
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    /**
     * Stored as given; getPath returns null until set.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void onFailure(String url) {

    }

    public void setTitle(String title ){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setRemoteViews(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }
}
