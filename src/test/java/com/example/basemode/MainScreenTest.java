package com.example.basemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.basemode.activity.chat.ReceiveRedPackageSuccessActivity;
import com.example.basemode.interstitial.InterstitialManagers;
import com.example.basemode.reward.RewardManagers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen, its tabs and the ads it registers for the other screens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void mainScreenHostsTheTabsTheBannerAndTheSharedAds() {
        Phone phone = new Phone().signIn("main-1");
        assertTrue(phone.screen() instanceof MainActivity);
        assertEquals("广告", Phone.texts((FrameLayout) phone.view("fl_banner_container")).get(0));
        assertTrue(RewardManagers.getInstance().getRewardManager(MainActivity.class.getCanonicalName()).isReady());
        assertTrue(InterstitialManagers.getInstance().getInterstitialManager(ReceiveRedPackageSuccessActivity.class.getCanonicalName()).isReady());

        ViewPager pager = phone.view("vp_main");
        assertEquals(0, pager.getCurrentItem());
        phone.tap("tv_main_mine");
        assertEquals(2, pager.getCurrentItem());
        assertTrue(phone.view("tv_main_mine").isSelected());
        phone.tap("tv_main_game");
        assertEquals(1, pager.getCurrentItem());
        phone.idle(3);
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("app_show_main_mine_page")));

        // started again, the app's new main screen shows its own banner, and the old game tab's
        // countdown has stopped
        TextView oldCountdown = phone.view("tv_enter_reward_countdown_num");
        phone.restart();
        assertTrue(phone.screen() instanceof MainActivity);
        assertSame(phone.screen(), ((FrameLayout) phone.view("fl_banner_container")).getChildAt(0).getContext());
        String shown = oldCountdown.getText().toString();
        phone.idle(2);
        assertEquals(shown, oldCountdown.getText().toString());
    }
}
