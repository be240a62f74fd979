/*
 * Checks the minute tick for a signed-in user. The first InitTickEvent fetches pushes from the
 * server, and the second dispatches the due one into PushActivity. After ten seconds open, a
 * push_notice_activity event reaches the server. Once the page is closed, a third tick opens
 * nothing because the interval message is not due again.
 */
package com.example.basemode.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.example.basemode.Phone;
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

/** Push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void theMinuteTickFetchesPushesAndOpensTheDueOne() {
        Phone phone = new Phone().signIn("push-1");
        // The first tick only fetches from the server.
        EventBus.getDefault().post(new InitTickEvent());
        phone.idle(1);
        assertTrue(Phone.server().paths.contains("/play/hb/pushMsgs"));
        // The second tick dispatches the fetched message, which is due.
        EventBus.getDefault().post(new InitTickEvent());
        phone.idle(1);
        assertTrue(phone.screen() instanceof PushActivity);
        assertEquals("群里有新红包，快来领取！", phone.text("tv_push_msg"));
        // The event is logged only after ten seconds with the page open.
        phone.idle(10);
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("push_notice_activity")));
        phone.tap("iv_push_cloase");
        // the interval message is not due again, so the next tick opens nothing
        EventBus.getDefault().post(new InitTickEvent());
        phone.idle(1);
        assertFalse(phone.screen() instanceof PushActivity);
    }
}
