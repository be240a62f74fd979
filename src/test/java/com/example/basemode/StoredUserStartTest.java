/*
 * Saves a user with an openid through UserManager before launching. It then checks that after
 * eight seconds the app shows MainActivity and that this is the only activity on the Phone's
 * stack.
 */
package com.example.basemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.basemode.config.UserManager;
import com.example.basemode.entity.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored user skips sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StoredUserStartTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    @Test
    public void storedUserGoesStraightToMainScreen() {
        UserInfo user = new UserInfo();
        user.setOpenid("o-stored");
        UserManager.getInstance().saveUserInfo(user);
        Phone phone = new Phone().launch(8);
        assertTrue(phone.screen() instanceof MainActivity);
        // A stack of one means no login screen remains underneath the main screen.
        assertEquals(1, phone.stack.size());
    }
}
