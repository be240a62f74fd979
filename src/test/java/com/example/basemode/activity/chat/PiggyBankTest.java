/*
 * Signs in, opens the piggy-bank screen and claims it. The test checks that the server's coin and
 * money values land in UserManager and that the button text and countdown switch to their claimed
 * state. A second claim on the same day leaves money unchanged. Closing the screen updates the
 * main screen's balance and stops that screen's countdown ticking.
 */
package com.example.basemode.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;
import com.grouphd.qmhbq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The piggy bank. */
@RunWith(RobolectricTestRunner.class)
public class PiggyBankTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * Joining the hour, minute and second texts must give two colons in total. For example "01:",
     * "02:" and "03" join to "01:02:03", which gives 3600 + 120 + 3 = 3723 seconds.
     */
    private static long secondsLeft(Phone phone) {
        String shown = phone.text("tv_hour") + phone.text("tv_minute") + phone.text("tv_second");
        String[] parts = shown.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void claimAddsTheServersCoinsAndMoneyOnceADay() {
        Phone phone = new Phone().signIn("piggy-1");
        phone.tap("iv_piggy_bank");
        assertTrue(phone.screen() instanceof DailyCollectionCoinActivity);

        // The claim is answered within two idle seconds, giving coin 200 and money 50.
        phone.tap("lly_receive_div").idle(2);
        assertEquals(200, UserManager.getInstance().getUserInfo().getCoin());
        assertEquals(50, UserManager.getInstance().getUserInfo().getMoney());
        assertEquals("明日可领", phone.text("tv_has_btn"));
        assertEquals(View.VISIBLE, phone.view("lly_time_div").getVisibility());
        assertFalse(phone.text("tv_second").isEmpty());
        // the countdown started at the screen's opening gave way to the claim's: one second a second
        long left = secondsLeft(phone);
        phone.idle(3);
        // Over three idle seconds the countdown should fall by about three; a fall of more than
        // four would mean it runs faster than one second per second.
        assertTrue(left - secondsLeft(phone) <= 4);

        // a second claim the same day is refused and changes nothing
        phone.tap("lly_receive_div").idle(2);
        // Money stays at 50 after the refused second claim.
        assertEquals(50, UserManager.getInstance().getUserInfo().getMoney());

        // The screen is kept before closing so its views can still be read once it is gone.
        Activity closed = phone.screen();
        phone.tap("im_icon_close");
        // The stored money of 50 shows as "0.50" on the main screen.
        assertEquals("0.50", phone.text("tv_money_number"));
        // the closed screen's countdown stopped with it
        String second = ((TextView) closed.findViewById(R.id.tv_second)).getText().toString();
        // The second text is unchanged after two idle seconds, which shows the countdown stopped
        // when the screen closed.
        phone.idle(2);
        assertEquals(second, ((TextView) closed.findViewById(R.id.tv_second)).getText().toString());
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("app_show_piggy_bank_page")));
    }
}
