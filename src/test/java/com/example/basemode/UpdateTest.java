/*
 * Covers app updates. Setting the server's updateVersion to 2 makes sign-in show an update dialog
 * with release notes. Its submit button opens VersionUpdateActivity, which downloads the file and
 * then sends an install intent outside the app. The second test drives DownloadNotifier directly
 * and toggles its download with the same broadcast the notification button sends. The third feeds
 * a denied storage permission into VersionUpdateActivity.
 */
package com.example.basemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.mirenor.mclibrary.activity.VersionUpdateActivity;
import com.mirenor.mclibrary.download.DownloadTask;
import com.mirenor.mclibrary.download2.DownloadNotifier;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A newer version on the server, downloaded and installed; the notification download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() {
        // This is set before signIn, where the test expects the dialog to appear.
        Phone.server().updateVersion = 2;
        Phone phone = new Phone();
        // Granting package-install permission through the Robolectric shadow lets the finished
        // download reach the install step.
        shadowOf(phone.app.getPackageManager()).setCanRequestPackageInstalls(true);
        phone.signIn("update-1");
        assertTrue(phone.shows("发现新版本"));
        assertTrue(phone.shows("1. 新增答题排行 2. 修复已知问题"));
        phone.tap("btn_dialog_submit").idle(0.5);
        assertTrue(phone.screen() instanceof VersionUpdateActivity);
        TextView percent = phone.view("baifenbi");
        // Three seconds let the download reach 100%, after which the update screen has closed and
        // MainActivity is in front again.
        phone.idle(3);
        assertEquals("100%", percent.getText().toString());
        assertTrue(phone.screen() instanceof MainActivity);
        // Phone.outside records intents sent outside the app; the last one is the install request,
        // an ACTION_VIEW carrying the APK MIME type.
        Intent install = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aNotificationDownloadPausesAndResumesFromItsButton() {
        Phone phone = new Phone();
        DownloadNotifier notifier = new DownloadNotifier(phone.app);
        // Id 9 names both the download task and its notification, so findTask(9) and
        // getNotification(9) refer to the same download.
        notifier.enqueue(9, "新版本", Phone.server().url() + "/files/update.apk");
        phone.idle(0.5);
        assertEquals(DownloadTask.DownloadState.DOWNLOADING, notifier.findTask(9).getState());
        NotificationManager notifications = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's channel must exist in NotificationManager, meaning it was registered
        // for the posted notification.
        assertNotNull(notifications.getNotificationChannel(shadowOf(notifications).getNotification(9).getChannelId()));
        // Each broadcast with this action and item 9 toggles the task: the first send pauses it
        // and the second resumes it.
        Intent button = new Intent("com.mcbn.download.update").putExtra("item", 9);
        phone.app.sendBroadcast(button);
        phone.idle(0.5);
        assertEquals(DownloadTask.DownloadState.PAUSE, notifier.findTask(9).getState());
        phone.app.sendBroadcast(button);
        phone.idle(3);
        assertEquals(DownloadTask.DownloadState.SUCCESS, notifier.findTask(9).getState());
        // A file of the full 256 * 1024 bytes under the app's apk folder shows the download
        // finished after it was resumed.
        assertEquals(256 * 1024, new File(Environment.getExternalStorageDirectory(), "com.grouphd.qmhbq/apk/update.apk").length());
        // the same download again is the same task, queued again
        notifier.enqueue(9, "新版本", Phone.server().url() + "/files/update.apk");
        assertEquals(DownloadTask.DownloadState.QUEUING, notifier.findTask(9).getState());
    }

    @Test
    public void aDownloadWithoutStoragePermissionSaysSoAndCloses() {
        Phone phone = new Phone();
        Intent intent = new Intent(phone.app, VersionUpdateActivity.class).putExtra("url", Phone.server().url() + "/files/update.apk");
        // setup() runs the activity through create, start and resume, so the screen is live before
        // the permission result arrives.
        VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();
        // The denial is passed in directly rather than through a permission dialog; the screen is
        // expected to finish in response.
        screen.onRequestPermissionsResult(321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }
}
