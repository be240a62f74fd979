/*
 * Checks the sign-in retry limit. Three successful responses with an empty code each leave
 * LoginActivity in front. A fourth with a non-empty code still ends in the failure toast, with
 * LoginActivity in front and its loading dialog closed.
 */
package com.example.basemode.activity.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.basemode.Phone;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The retry limit of sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInRetryTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void fourthTryShowsSignInFailed() {
        Phone phone = new Phone().launch(8);
        // Each success response with an empty code is a failed attempt that keeps LoginActivity on
        // screen.
        for (int i = 0; i < 3; i++) {
            phone.wechat(BaseResp.ErrCode.ERR_OK, "").idle(1);
            assertTrue(phone.screen() instanceof LoginActivity);
        }
        // Even a real-looking code on the fourth try ends in failure, so the attempt count decides
        // the outcome rather than the code.
        phone.wechat(BaseResp.ErrCode.ERR_OK, "wx-code-2").idle(1);
        assertEquals("登录失败", last(phone));
        assertTrue(phone.screen() instanceof LoginActivity);
        assertFalse(((LoginActivity) phone.screen()).loadingDialog.isShowing());
    }

    /**
     * The most recent toast is the last entry in the Phone's toast list.
     */
    private static String last(Phone phone) {
        return phone.toasts.get(phone.toasts.size() - 1);
    }
}
