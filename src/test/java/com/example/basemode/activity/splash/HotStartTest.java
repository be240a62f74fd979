/*
 * Drives a signed-in session under Robolectric to check when coming back from the background puts
 * the splash screen in front. The first return shows it with the ad container's text, and a second
 * return right after it does not. A return with the user's hot-start flag off also does not show
 * it, and setting the flag back brings the splash again. Each check depends on the idle time
 * before it, so the order of waits matters.
 */
package com.example.basemode.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.basemode.MainActivity;
import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash ad on coming back from the background. */
@RunWith(RobolectricTestRunner.class)
public class HotStartTest {

    /**
     * Runs once before the class's tests, before any Phone signs in.
     */
    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void comingBackShowsTheSplashAdOnlyWhenItIsDue() {
        Phone phone = new Phone().signIn("hot-1");
        phone.home().returnToApp();
        assertTrue(phone.screen() instanceof SplashActivity);
        assertEquals("广告", Phone.texts(phone.view("splash_fl_ad_container")).get(0));
        // Four seconds let the splash hand over to MainActivity, and the next return then falls
        // inside the three-second window.
        phone.idle(4);
        assertTrue(phone.screen() instanceof MainActivity);

        // within three seconds of the last one: no second splash
        phone.home().returnToApp();
        assertTrue(phone.screen() instanceof MainActivity);

        // a user whose hot start is off
        phone.idle(3);
        UserManager.getInstance().getUserInfo().setHotStart(false);
        phone.home().returnToApp();
        assertTrue(phone.screen() instanceof MainActivity);
        // The flag is set back on the shared UserManager data, and the three-second wait keeps the
        // window from hiding the splash.
        UserManager.getInstance().getUserInfo().setHotStart(true);
        phone.idle(3).home().returnToApp();
        assertTrue(phone.screen() instanceof SplashActivity);
    }
}
