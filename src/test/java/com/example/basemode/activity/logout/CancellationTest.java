/*
 * Starts LogoutActivity directly and checks its confirmation flow. The rl_logout_tips panel opens
 * only after iv_logout_notice has been tapped. Cancel closes the panel again, and confirm shows
 * the request toast and finishes the screen.
 */
package com.example.basemode.activity.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.basemode.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class CancellationTest {

    @Test
    public void cancellationAsksOnlyOnceTheNoticeIsTicked() {
        Phone phone = new Phone().start(LogoutActivity.class);
        phone.tap("tv_logout");
        // Without the notice ticked, tapping tv_logout leaves the panel hidden.
        assertEquals(View.GONE, phone.view("rl_logout_tips").getVisibility());

        phone.tap("iv_logout_notice").tap("tv_logout");
        assertEquals(View.VISIBLE, phone.view("rl_logout_tips").getVisibility());
        phone.tap("tv_logout_cancle");
        assertEquals(View.GONE, phone.view("rl_logout_tips").getVisibility());

        // The activity is kept before confirming because it finishes after confirmation.
        LogoutActivity screen = (LogoutActivity) phone.screen();
        phone.tap("tv_logout").tap("tv_logout_confirm");
        assertEquals("您已申请注销，请等待处理", phone.toasts.get(0));
        assertTrue(screen.isFinishing());
    }
}
