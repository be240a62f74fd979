/*
 * Checks start-up through a launched Phone. After one second, LoginActivity shows the splash ad in
 * fl_ad_container. Ten seconds later that container is empty, the sign-in rows are visible with
 * the privacy box ticked, and the splash event has reached the server. The second test calls
 * MyApplication.onCreate directly to show that the clear_sp_storage flag decides whether stored
 * values are wiped.
 */
package com.example.basemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.example.basemode.activity.logout.LoginActivity;
import com.example.basemode.app.MyApplication;
import com.mirenor.mclibrary.util.PreferenceUtils;
import com.mirenor.mclibrary.utils.SpUtils;
import com.xyz.event.EventInit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void startShowsSplashAdThenSignInRows() {
        Phone phone = new Phone().launch(1);
        // After a one-second launch the ad container still holds the ad, and its first text is the
        // ad label.
        assertTrue(phone.screen() instanceof LoginActivity);
        FrameLayout ad = phone.view("fl_ad_container");
        assertEquals("广告", Phone.texts(ad).get(0));

        // Ten more seconds let the splash run out, after which the container holds no children.
        phone.idle(10);
        assertEquals(0, ((FrameLayout) phone.view("fl_ad_container")).getChildCount());
        assertEquals(View.VISIBLE, phone.view("ll_login_wechat").getVisibility());
        assertEquals(View.VISIBLE, phone.view("ll_login_privacy").getVisibility());
        assertTrue(phone.view("iv_login_user_privacy_select").isSelected());
        // The event library's HTTP checker accepts the login path and rejects an unknown one.
        assertTrue(EventInit.getInstance().getHttpCar().checkHttpAction("/play/login"));
        assertFalse(EventInit.getInstance().getHttpCar().checkHttpAction("/play/unknown"));
        assertTrue(phone.idle(3).toasts.isEmpty());
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("app_show_splash_page")));
    }

    @Test
    public void storesAreWipedOnlyOnTheFirstStart() {
        // The Phone is created but not launched; only its application object is used.
        MyApplication app = (MyApplication) new Phone().app;
        SpUtils.putString("kept", "yes");
        // With the flag in its current state, a repeat onCreate leaves the value stored under
        // "kept" untouched.
        app.onCreate();
        assertEquals("yes", SpUtils.getString("kept"));

        // Setting the flag to false makes the next onCreate act as a first start: SpUtils is
        // emptied, so "kept" reads back as "", and the flag is set to true.
        PreferenceUtils.putBoolean(app, "clear_sp_storage", false);
        app.onCreate();
        assertEquals("", SpUtils.getString("kept"));
        assertTrue(PreferenceUtils.getBoolean(app, "clear_sp_storage", false));
    }
}
