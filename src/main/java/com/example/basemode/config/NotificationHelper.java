/*
 * Posts a status-bar notification that opens a given activity when tapped, through one lazily
 * created shared instance. showNotification hands NotificationUtils a callback that fills the
 * builder with title, text, icons and a tap intent, and posts it under the caller's id.
 */
package com.example.basemode.config;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.grouphd.qmhbq.R;

public class NotificationHelper {
    private static NotificationHelper instance;
    private NotificationHelper() {}
    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static NotificationHelper getInstance(){
        if (instance == null){
            synchronized (NotificationHelper.class){
                if (instance == null){
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void showNotification(final Context context, final Class<?> targetActivityClass, final int id, final String title, final String msg){
        NotificationUtils.notify(id, new Utils.Consumer<NotificationCompat.Builder>(){
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // The tap intent targets the same activity class the caller passes, so tapping the
                // notification starts that activity.
                Intent intent = new Intent(context, targetActivityClass);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
                // Title and message are parsed as HTML, so tags in the text render as formatting.
                // Auto-cancel removes the notification once it is tapped.
                builder.setAutoCancel(true)
                        .setContentTitle(Html.fromHtml(title))
                        .setContentText(Html.fromHtml(msg))
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pi)
                        .build();
            }
        });
    }
}
