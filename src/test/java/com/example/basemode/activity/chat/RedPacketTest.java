/*
 * Signs in and opens a red packet from a group chat by its visible texts. Opening it plays an ad,
 * then the result page shows the server's coin value, and UserManager mirrors the server's money
 * and coin. Reopening a packet whose claim the server refuses lands on the same result page, with
 * the failure block visible instead of the success block.
 */
package com.example.basemode.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** A red packet in a group chat. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void redPacketPlaysTheAdThenShowsTheServersAmount() {
        Phone phone = new Phone().signIn("red-1");
        phone.idle(1.1).tapText("深圳同城群").tapText("新人见面红包");
        assertTrue(phone.screen() instanceof OpenRedPackageActivity);
        // Eight idle seconds cover the ad that plays before the reward and the server's reply.
        phone.tap("im_open_red_btn").idle(8);
        assertTrue(phone.screen() instanceof ReceiveRedPackageSuccessActivity);
        GameServer.User user = phone.user();
        // The amount shown is the server user's coin, written as a plain number.
        assertEquals(String.valueOf(user.coin), phone.text("tv_red_money"));
        assertEquals(user.money, UserManager.getInstance().getUserInfo().getMoney());
        assertEquals(user.coin, UserManager.getInstance().getUserInfo().getCoin());
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("ad_plug_screen_ad_exposure")));

        // the same packet again: the server refuses, and the result page falls back to the balance
        phone.tap("btn_close");
        // The packet screen is started again straight from the current screen; settle lets it come
        // up before the open button is tapped.
        OpenRedPackageActivity.start(phone.screen(), "t2", "红包福利官", "", 2);
        phone.settle().tap("im_open_red_btn").idle(8);
        assertTrue(phone.screen() instanceof ReceiveRedPackageSuccessActivity);
        // On refusal, the failure block is visible and the success block is hidden.
        assertEquals(View.VISIBLE, phone.view("lly_receive_failed_div").getVisibility());
        assertEquals(View.GONE, phone.view("lly_receive_success").getVisibility());
    }
}
