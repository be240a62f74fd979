package com.example.basemode.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the piggy bank. */
@RunWith(RobolectricTestRunner.class)
public class PiggyBankTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void claimAddsTheServersCoinsAndMoneyOnceADay() {
        Phone phone = new Phone().signIn("piggy-1");
        phone.tap("iv_piggy_bank");
        assertTrue(phone.screen() instanceof DailyCollectionCoinActivity);

        phone.tap("lly_receive_div").idle(2);
        assertEquals(200, UserManager.getInstance().getUserInfo().getCoin());
        assertEquals(50, UserManager.getInstance().getUserInfo().getMoney());
        assertEquals("明日可领", phone.text("tv_has_btn"));
        assertEquals(View.VISIBLE, phone.view("lly_time_div").getVisibility());
        assertFalse(phone.text("tv_second").isEmpty());

        // a second claim the same day is refused and changes nothing
        phone.tap("lly_receive_div").idle(2);
        assertEquals(50, UserManager.getInstance().getUserInfo().getMoney());

        phone.tap("im_icon_close");
        assertEquals("0.50", phone.text("tv_money_number"));
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("app_show_piggy_bank_page")));
    }
}
