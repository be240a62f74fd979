/*
 * Walks the login screen through each sign-in outcome, checking the latest toast each time. It
 * covers an unticked privacy box, the button with the box ticked again, a cancelled response and a
 * denied response. A successful response then reaches the server's login path, opens MainActivity,
 * and stores the code and an openid in UserManager.
 */
package com.example.basemode.activity.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.basemode.MainActivity;
import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void signsInWithWeChatsCode() {
        Phone phone = new Phone().launch(8);
        // The privacy box starts ticked, so the first tap clears it and the button is refused with
        // the agreement toast.
        phone.tap("iv_login_user_privacy_select").tap("ll_login_wechat");
        assertEquals("请同意用户协议、隐私协议", last(phone));
        // Ticking the box again gets past the agreement check and stops at the not-installed
        // toast.
        phone.tap("iv_login_user_privacy_select").tap("ll_login_wechat");
        assertEquals("请先安装微信应用", last(phone));

        // Cancelled and denied responses each give their own toast.
        phone.wechat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消登录", last(phone));
        phone.wechat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("拒绝授权", last(phone));

        // The success response is followed by two idle seconds for the login request to complete.
        phone.wechat(BaseResp.ErrCode.ERR_OK, "wx-code-1").idle(2);
        assertTrue(Phone.server().paths.contains("/play/login"));
        assertTrue(phone.screen() instanceof MainActivity);
        assertEquals("登陆成功", last(phone));
        // The stored user keeps the code from the response and an openid from the server that
        // starts with "o".
        assertEquals("wx-code-1", UserManager.getInstance().getUserInfo().getCode());
        assertTrue(UserManager.getInstance().getUserInfo().getOpenid().startsWith("o"));
        assertTrue(Phone.server().events.stream().anyMatch(e -> e.get("event").getAsString().equals("app_click_we_chat_logging_btn")));
    }

    private static String last(Phone phone) {
        return phone.toasts.get(phone.toasts.size() - 1);
    }
}
