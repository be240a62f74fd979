/*
 * Launches the app once and checks that activation, cold-start and two directly called analytics
 * events all reach the server's event log. It also checks the two preference values the start
 * reports leave behind.
 */
package com.example.netkreport;

import static org.junit.Assert.assertTrue;

import com.example.basemode.Phone;
import com.example.netkreport.activation.EventReporter;
import com.mirenor.mclibrary.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Activation, cold-start and analytics events reach the log host. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * True when the server logged at least one event with that name.
     */
    private static boolean received(String event) {
        return Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals(event));
    }

    @Test
    public void startReportsActivationAndColdStartsAndEventsReachTheLogHost() {
        Phone phone = new Phone().launch(1);
        // A full 60 s on the main looper lets the delayed start reports run before the two direct
        // calls.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        EventReporter.reportCancellationPageShow();
        EventReporter.reportSoundSwitchClick(true);
        phone.idle(4);
        assertTrue(received("app_use_cold_start"));
        assertTrue(received("app_use_first_activation"));
        assertTrue(received("app_use_today_cold_start"));
        assertTrue(received("app_show_cancellation_page"));
        assertTrue(received("app_click_sound_switch"));
        assertTrue(SpUtils.getBoolean("is_first_activation_event", false));
        // The stored today-cold-start time must be later than the current time.
        assertTrue(SpUtils.getLong("sp_today_cold_time") > System.currentTimeMillis());
    }
}
