/*
 * Shows one custom notification per download task and runs a one-at-a-time download queue through
 * DownloadManager. enqueue creates a task, posts its notification, and either starts it or marks
 * it QUEUING. DownloadManager reports back through onProgress, onSuccess and onFailure, which edit
 * the task's RemoteViews, re-post the notification under the task id and broadcast progress;
 * onSuccess then starts the first QUEUING task. The notification button sends a broadcast to the
 * receiver registered in the constructor, and handleAction turns it into cancel, resume, pause or
 * dismiss depending on the task state. Tasks are keyed by a title holding their decimal id and are
 * kept in the static taskList.
 */
package com.mirenor.mclibrary.download2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mirenor.mclibrary.R;
import com.mirenor.mclibrary.download.DownloadTask;
import com.mirenor.mclibrary.util.DateUtils;
import com.mirenor.mclibrary.util.download.DownloadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadNotifier  implements DownloadManager.DownloadCallback {
    /**
     * Used to register the receiver, post notifications, send broadcasts and name the download
     * directory.
     */
    private Context context;
    /**
     * Assigned only in createTask, so the notify and cancel calls elsewhere need at least one task
     * to have been created first.
     */
    private NotificationManager notificationManager;
    /**
     * Serves as both the receiver's filter action and the action of every button intent, so the
     * two always match.
     */
    private String clickAction = "com.mcbn.download.update";
    /**
     * Static, so every instance shares it, and each constructor call replaces it with an empty
     * list.
     */
    static List<DownloadTask> taskList;
    public DownloadNotifier(Context context) {
        this.context = context;
        taskList = new ArrayList<>();
        // The notification's button sends clickAction with the task's id.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id is -1 when the extra is missing, and then findTask finds no task unless
                // one was enqueued with id -1, so handleAction returns.
                handleAction(intent.getIntExtra("item", -1));
            }
        }, new IntentFilter(clickAction));
    }

    /**
     * 添加下载任务
     *
     * @param id
     * @param path
     */
    public void enqueue(int id, String name, String path) {
        // A new id creates a task; a known one is queued again.
        if (!containsTask(id)) {
            // createTask also posts the notification and starts the download when nothing else is
            // DOWNLOADING.
            DownloadTask task = createTask(context, id, name, path);
            taskList.add(task);
        } else {
            // Each task is visited: the one whose title matches the id is set back to QUEUING, and
            // while no task is DOWNLOADING, startDownload is called for the task being visited.
            for (DownloadTask task : taskList) {
                if (task.getTitle().equals("" + id)) {
                    task.setState(DownloadTask.DownloadState.QUEUING);
                }
                if (!hasDownloading()) {
                    startDownload(task);
                }
            }
        }
    }

    /**
     * 任务队列里面是否存在该任务
     *
     * @param id
     * @return
     */
    public Boolean containsTask(int id) {
        return findTask(id) != null;
    }

    /**
     * 处理点击notification状态事件
     *
     * @param id 下载任务的id
     */
    public void handleAction(int id) {
        DownloadTask task = findTask(id);
        if (task == null) return;
        // The button's effect follows the state: a queued task is cancelled and dropped, a failed
        // or paused one restarts, a downloading one pauses, and a finished one is dismissed.
        switch (task.getState()) {
            case QUEUING:
                // The title is parsed back into the same int that createTask used as the
                // notification id.
                notificationManager.cancel(Integer.parseInt(task.getTitle()));
                taskList.remove(task);
                break;
            case FAIL:
            case PAUSE:
                task.getRemoteViews().setTextViewText(R.id.bt, "暂停");
                task.getRemoteViews().setTextViewText(R.id.tv_message, "下载中...");
                startDownload(task);
                task.setState(DownloadTask.DownloadState.DOWNLOADING);
                notificationManager.notify(Integer.parseInt(task.getTitle()), task.getNotification());
                break;
            case DOWNLOADING:
                task.getRemoteViews().setTextViewText(R.id.bt, "下载");
                task.getRemoteViews().setTextViewText(R.id.tv_message, "暂停中...");
                task.setState(DownloadTask.DownloadState.PAUSE);
                // pause() is called without the task's tag.
                DownloadManager.getInstance().pause();
                notificationManager.notify(Integer.parseInt(task.getTitle()), task.getNotification());
                break;
            case SUCCESS:
                notificationManager.cancel(Integer.parseInt(task.getTitle()));
                taskList.remove(task);
                break;
        }
    }

    /**
     * 发送下载任务状态更新广播
     * @param title
     * @param progress
     */
    public void broadcastProgress(String title, int progress) {
        // Listeners get the task title as "tag" and a percentage as "progress"; the callbacks
        // below send 100 on success and -1 on failure.
        Intent intent = new Intent("com.mcbn.audition.down.change");
        intent.putExtra("tag", title);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }

    /**
     * The annotation only silences lint; the SDK_INT check below is what guards the channel API at
     * runtime.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private DownloadTask createTask(Context context, int id, String name, String path) {

        // From Android 8 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not fail, so this runs for
            // every task.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // The channel id must match the "download" channel created above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download");
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.fh_icon1);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_down);
        // The maximum is 100, so every progress value shown is a percentage.
        views.setProgressBar(R.id.pb, 100, 0, false);
        // hasDownloading runs before the new task is added, so it reflects only the other tasks
        // and picks the queued or started label.
        views.setTextViewText(R.id.tv_message, hasDownloading() ? "排队中" : "下载中");
        views.setTextViewText(R.id.tv_name, name);
        views.setTextViewText(R.id.bt, hasDownloading() ? "取消" : "暂停");
        views.setImageViewResource(R.id.iv, R.drawable.fh_icon1);
        Intent intent = new Intent(clickAction);
        intent.putExtra("item", id);
        // The task id is the request code, so each task's button has its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.bt, pendingIntent);
        builder.setContent(views);
        builder.setTicker("开始下载...");
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by the user clearing all
        // notifications.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Later updates re-notify this id with the same Notification object after changing its
        // RemoteViews.
        notificationManager.notify(id, notification);
        DownloadTask downloadTask = new DownloadTask();
        // The title holds the id as a decimal string, and findTask and every callback tag depend
        // on this.
        downloadTask.setTitle("" + id);
        downloadTask.setNotification(notification);
        downloadTask.setRemoteViews(views);
        downloadTask.setName(name);
        downloadTask.setPath(path);

        // Only one task downloads at a time; later tasks wait as QUEUING until onSuccess
        // starts the next.
        if (hasDownloading()) {
            downloadTask.setState(DownloadTask.DownloadState.QUEUING);
        } else {
            downloadTask.setState(DownloadTask.DownloadState.DOWNLOADING);
            startDownload(downloadTask);
        }
        return downloadTask;
    }

    /**
     * 查找当前下载任务
     *
     * @param id
     * @return
     */
    public DownloadTask findTask(int id) {
        // Linear search comparing each title with the decimal id; the first match wins.
        for (DownloadTask task : taskList) {
            if (task.getTitle().equals("" + id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 是否有下载任务正在下载
     *
     * @return
     */
    public Boolean hasDownloading() {
        // True as soon as any task is DOWNLOADING.
        for (DownloadTask task : taskList) {
            if (task.getState().equals(DownloadTask.DownloadState.DOWNLOADING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开始执行下载
     *
     * @param task
     */
    public void startDownload(DownloadTask task) {
        try {
            // The title is passed along here, and the callbacks below expect their tag to be this
            // decimal id.
            DownloadManager.getInstance().download(task.getPath(), "/" + context.getPackageName() + "/apk/", task.getTitle(), DownloadNotifier.this);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException goes through the same path as a reported failure, marking the task
            // FAIL and broadcasting -1.
            onFailure(task.getTitle());
        }
    }

    @Override
    public void onSuccess(String tag, String path) {
        DownloadTask task = findTask(Integer.parseInt(tag));
        task.setState(DownloadTask.DownloadState.SUCCESS);
        task.getRemoteViews().setTextViewText(R.id.bt, "完成");
        task.getRemoteViews().setTextViewText(R.id.tv_progress, "100%");
        task.getRemoteViews().setProgressBar(R.id.pb, 100, 100, false);
        task.getRemoteViews().setTextViewText(R.id.tv_message, "下载完成");
        // Re-posting the same Notification pushes the changed RemoteViews to the status bar.
        notificationManager.notify(Integer.parseInt(tag), task.getNotification());
        broadcastProgress(tag, 100);
        // Only the first QUEUING task in list order is started, and the break stops after it.
        for (DownloadTask queuedTask : taskList) {
            if (queuedTask.getState().equals(DownloadTask.DownloadState.QUEUING)) {
                startDownload(queuedTask);
                queuedTask.getRemoteViews().setTextViewText(R.id.bt, "暂停");
                queuedTask.getRemoteViews().setTextViewText(R.id.tv_message, "下载中...");
                queuedTask.setState(DownloadTask.DownloadState.DOWNLOADING);
                break;
            }
        }
    }

    @Override
    public void onProgress(String tag, int progress) {
        DownloadTask task = findTask(Integer.parseInt(tag));
        // An unchanged percentage causes no redraw and no broadcast.
        if (task.getProgress() == progress) return;
        // Updates go through only when the task's stored timestamp is below the current epoch
        // second; updateTimestamp refreshes it before each update.
        if (task.getTimestamp() < DateUtils.getCurrentSeconds()) {
            task.updateTimestamp();
            broadcastProgress(tag, progress);
            task.setProgress(progress);
            task.getRemoteViews().setTextViewText(R.id.tv_progress, progress + "%");
            task.getRemoteViews().setProgressBar(R.id.pb, 100, progress, false);
            notificationManager.notify(Integer.parseInt(tag), task.getNotification());
        }
    }

    @Override
    public void onFailure(String tag) {
        DownloadTask task = findTask(Integer.parseInt(tag));
        task.setState(DownloadTask.DownloadState.FAIL);
        task.getRemoteViews().setTextViewText(R.id.bt, "重试");
        task.getRemoteViews().setTextViewText(R.id.tv_message, "下载失败");
        notificationManager.notify(Integer.parseInt(tag), task.getNotification());
        // -1 tells listeners that the download failed.
        broadcastProgress(tag, -1);
    }

}
