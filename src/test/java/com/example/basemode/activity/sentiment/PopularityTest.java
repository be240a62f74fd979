/*
 * Signs in and opens a red packet, which sends an ad click to the server and raises popularity to
 * 1. The test then opens SentimentActivity, checks its value, name and remaining-amount text, and
 * pages the three-page ranking. It checks that paging stops at the last page and that the user's
 * own entry shows the name and value 1. Finally it opens the explanation screen.
 */
package com.example.basemode.activity.sentiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.basemode.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Popularity from an ad's click, its screen and its ranking. */
@RunWith(RobolectricTestRunner.class)
public class PopularityTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void anAdsClickRaisesPopularityWhichThePopularityScreenShowsAndRanks() {
        Phone phone = new Phone().signIn("pop-1");
        // Opening the packet and idling eight seconds lets the ad click reach
        // /play/hb/sentimentClick.
        phone.idle(1.1).tapText("深圳同城群").tapText("新人见面红包").tap("im_open_red_btn").idle(8);
        assertTrue(Phone.server().paths.contains("/play/hb/sentimentClick"));
        assertEquals(1, phone.user().sentiment);

        phone.tap("tv_increase_red_money").idle(1);
        assertTrue(phone.screen() instanceof SentimentActivity);
        assertEquals("1", phone.text("tv_sentiment_value"));
        assertEquals(phone.user().nickName, phone.text("tv_user_name"));
        // With popularity at 1, the content line shows 499 as the amount still needed.
        assertEquals("再获得499人气值即可提升红包收益", phone.text("tv_sentiment_content"));

        phone.tap("tv_sentiment_rank").idle(1);
        // The ranking has three pages; three down taps go 1, 2, 3 and then stay on 3, and one up
        // tap returns to 2/3.
        assertEquals("1/3", phone.text("tv_sentiment_page_tip"));
        phone.tap("tv_sentiment_rank_down_page").tap("tv_sentiment_rank_down_page").tap("tv_sentiment_rank_down_page");
        assertEquals("3/3", phone.text("tv_sentiment_page_tip"));
        phone.tap("tv_sentiment_rank_up_page");
        assertEquals("2/3", phone.text("tv_sentiment_page_tip"));
        // The user's own entry shows the nickname and the popularity value 1.
        assertEquals(phone.user().nickName, phone.text("tv_enter_sentiment_name"));
        assertEquals("1", phone.text("tv_enter_sentiment"));
        phone.tap("iv_sentiment_rank_close").tap("tv_sentiment_tip");
        assertTrue(phone.shows("什么是人气值？"));
    }
}
