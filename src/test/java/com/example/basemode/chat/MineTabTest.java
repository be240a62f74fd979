/*
 * Checks the mine tab for one signed-in user. The name, money and sentiment values shown come from
 * the server's user record. The music switch turns off and stays off across an app restart. The
 * logout, user-agreement and privacy rows each open their page. Money is in cents, so 1234 shows
 * as 12.34元.
 */
package com.example.basemode.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.basemode.MainActivity;
import com.example.basemode.Phone;
import com.example.basemode.activity.AgreementDetailsActivity;
import com.example.basemode.activity.logout.LogoutActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** The mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void mineTabShowsTheServersValuesKeepsTheMusicSwitchAndOpensItsPages() {
        Phone phone = new Phone().signIn("mine-1");
        GameServer.User user = phone.user();
        // Set before the tab opens, so the tab reads these values.
        user.money = 1234;
        user.sentiment = 7;
        phone.tap("tv_main_mine").idle(2);
        assertEquals(user.nickName, phone.text("tv_user_name"));
        assertEquals("12.34元", phone.text("tv_money"));
        assertEquals("7", phone.text("tv_sentiment"));

        // Music starts on, and a tap on rl_music turns it off.
        assertTrue(phone.view("iv_music_switch").isSelected());
        phone.idle(1.1).tap("rl_music");
        assertFalse(phone.view("iv_music_switch").isSelected());

        phone.idle(1.1).tap("ll_user_logout");
        assertTrue(phone.screen() instanceof LogoutActivity);
        // The user-agreement and privacy rows open the same agreement activity, told apart only by
        // its title.
        phone.back().idle(1.1).tap("rl_user");
        assertTrue(phone.screen() instanceof AgreementDetailsActivity);
        assertEquals("用户协议", phone.text("tv_agreement_title"));
        phone.back().idle(1.1).tap("rl_privacy");
        assertEquals("隐私政策", phone.text("tv_agreement_title"));

        // After the restart the switch is still off, so the setting is kept.
        phone.back().restart().tap("tv_main_mine");
        assertTrue(phone.screen() instanceof MainActivity);
        assertFalse(phone.view("iv_music_switch").isSelected());
    }
}
