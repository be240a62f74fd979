/*
 * Checks when PushManager dispatches a stored message and when it fetches new ones. One test
 * stores a single message at a time and dispatches it from an activity context, first for two
 * cases that are not due and then for one that is. When the opened page is not shown within 10 s,
 * the message is posted as a notification. The other test moves the stored fetch time to either
 * side of half an hour and counts the server's requests to the push path.
 */
package com.example.basemode.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.example.basemode.Phone;
import com.example.basemode.activity.AgreementDetailsActivity;
import com.example.basemode.activity.push.PushActivity;
import com.example.basemode.entity.PushMsgBean;
import com.example.basemode.events.InitTickEvent;
import com.mirenor.mclibrary.util.DateUtils;
import com.mirenor.mclibrary.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rules of push dispatch and fetching. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * Builds a one-element list with id 3 from JSON with the type, intervalTime, lastPushTime and
     * time (an hour) given, then stores it with PushManager.
     */
    private static void messages(int type, long interval, long last, int hour) {
        java.util.List<PushMsgBean> list = GsonUtils.fromJson("[{\"id\":3,\"type\":" + type + ",\"intervalTime\":" + interval
                + ",\"lastPushTime\":" + last + ",\"time\":" + hour + ",\"title\":\"标题\",\"msg\":\"内容\"}]",
                new TypeToken<java.util.List<PushMsgBean>>() {
                }.getType());
        PushManager.getInstance().storePushMsgs(list);
    }

    @Test
    public void dispatchFollowsTheIntervalAndTheHourAndFallsBackToANotification() {
        // Only AgreementDetailsActivity is started, with no sign-in, and it is the context
        // dispatch starts from.
        Activity app = new Phone().start(AgreementDetailsActivity.class).screen();
        long now = System.currentTimeMillis();
        // Type 1, last pushed now with a 60 000 ms interval, is not due, so no activity starts.
        messages(1, 60000, now, 0);
        PushManager.getInstance().dispatchPushes(app, PushActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Type 2 is set for the next hour, wrapped with % 24 so 23 gives 0, and is not due now.
        messages(2, 0, 0, (DateUtils.getCurrentHour() + 1) % 24);
        PushManager.getInstance().dispatchPushes(app, PushActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Last pushed 60 000 ms before the interval check, so the full interval has passed and the
        // page starts with the text in push_msg.
        messages(1, 60000, now - 60000, 0);
        PushManager.getInstance().dispatchPushes(app, PushActivity.class);
        assertEquals("内容", shadowOf(app).getNextStartedActivity().getStringExtra("push_msg"));
        // the page is not opened within 10 s: the message becomes a notification
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses the message's id, 3.
        assertEquals("内容", shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Counts the server's recorded requests to the push path.
     */
    private static long fetches() {
        return Phone.server().paths.stream().filter("/play/hb/pushMsgs"::equals).count();
    }

    @Test
    public void pushesAreFetchedAtMostEveryHalfHourAndReplaceTheCachedOnes() {
        Phone phone = new Phone().signIn("push-rules-1");
        messages(1, 60000, 0, 0);
        long before = fetches();
        // 29 minutes ago is inside the half hour, so no request is made.
        SpUtils.putLong("key_push_fetch_time", System.currentTimeMillis() - 29 * 60000);
        PushManager.getInstance().fetchPushMsgs();
        phone.idle(1);
        assertEquals(before, fetches());
        // 31 minutes ago is past it, so one request is made, and the server's list, with first id
        // 1, replaces the stored id 3.
        SpUtils.putLong("key_push_fetch_time", System.currentTimeMillis() - 31 * 60000);
        PushManager.getInstance().fetchPushMsgs();
        phone.idle(1);
        assertEquals(before + 1, fetches());
        assertEquals(1, PushManager.getInstance().getPushMsgs().get(0).getId());
    }
}
