/*
 * Checks withdrawing through the mine tab against the server's balance, the rules that refuse an
 * option, the history list and the per-day limit kept by WithDrawManager. The main test is one
 * long sequence in which each step reads the balance the step before left. Amounts are in cents,
 * so 1000 shows as ≈10.00元. The two shorter tests check the history adapter's row reuse and the
 * stored daily mark without going through the screens.
 */
package com.example.basemode.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basemode.Phone;
import com.example.basemode.config.UserManager;
import com.example.basemode.config.WithDrawManager;
import com.example.basemode.entity.WithDraw;
import com.example.basemode.entity.WithDrawHistory;
import com.example.basemode.withdraw.WithDrawAdapter;
import com.example.basemode.withdraw.WithDrawHistoryAdapter;
import com.mirenor.mclibrary.utils.SpUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** Withdrawing money and its history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * Clicks the option row at that adapter position and waits 0.6 s, then returns the same Phone
     * for chaining. The row must already have a laid-out view holder, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static Phone tapOption(Phone phone, int position) {
        RecyclerView options = phone.view("recycler_content_list");
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        return phone.idle(0.6);
    }

    @Test
    public void withdrawalsFollowTheRulesAndLowerTheBalance() {
        Phone phone = new Phone().signIn("withdraw-1");
        GameServer.User user = phone.user();
        user.money = 1000;
        phone.tap("tv_main_mine").idle(2).idle(1.1).tap("rl_money").idle(1);
        assertTrue(phone.screen() instanceof WithDrawActivity);
        assertEquals("≈10.00元", phone.text("tv_withdraw_money"));

        // the first-run guide withdraws the smallest option
        assertEquals(View.VISIBLE, phone.view("layout_withdrawal").getVisibility());
        phone.tap("fr_withdrawal").idle(1);
        assertEquals(View.GONE, phone.view("layout_withdrawal").getVisibility());
        assertTrue(phone.toasts.contains("提现成功"));
        // The guide's option cost 30, so 1000 − 30 = 970, shown as 970 / 100 = ≈9.70元.
        assertEquals(970, user.money);
        assertEquals("≈9.70元", phone.text("tv_withdraw_money"));

        // a bigger option while a smaller one is still open
        tapOption(phone, 2).tap("ll_withdraw_submmit");
        // Option 2 is refused while the 1.0 option is still open, and the reason is the last
        // toast.
        assertEquals("请先提现1.0元", phone.toasts.get(phone.toasts.size() - 1));
        // more than the balance
        tapOption(phone, 5).view("ll_withdraw_submmit").performClick();
        assertEquals(View.VISIBLE, phone.view("tv_toast").getVisibility());
        assertEquals(970, user.money);

        // Option 1 costs 100, so 970 − 100 = 870, and the UserManager copy matches the server.
        tapOption(phone, 1).tap("ll_withdraw_submmit").idle(1);
        assertEquals(870, user.money);
        assertEquals(870, UserManager.getInstance().getUserInfo().getMoney());
        // an option withdrawn today can't be picked again
        tapOption(phone, 1);
        // The tapped row stays unselected because option 1 is marked as withdrawn today.
        assertFalse(((RecyclerView) phone.view("recycler_content_list")).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(com.grouphd.qmhbq.R.id.tv_withdraw_bg).isSelected());

        phone.idle(0.6).tap("tv_withdraw_history").idle(1);
        assertTrue(phone.screen() instanceof WithDrawHistoryActivity);
        // Both withdrawals are listed: 0.3 from the guide's 30 and 1.0 from option 1's 100.
        assertTrue(phone.shows("1.0元") && phone.shows("0.3元") && phone.shows("提现成功"));

        // the withdrawn option's countdown stops when the screen is left
        phone.back();
        RecyclerView options = phone.view("recycler_content_list");
        // Keeps the option entity so its countdown text can still be read after the screen is
        // gone.
        WithDraw.WithDrawal second = (WithDraw.WithDrawal) ((WithDrawAdapter) options.getAdapter()).getItem(1);
        // The second back leaves the withdraw screen, so the countdown text must stay the same
        // through the 1.5 s of idle.
        phone.back();
        String shown = second.getCountDownTime();
        phone.idle(1.5);
        assertEquals(shown, second.getCountDownTime());
    }

    @Test
    public void aHistoryRowShowsOnlyItsOwnRecord() {
        // The Phone is made only for its app context and is not signed in.
        Phone phone = new Phone();
        WithDrawHistory paid = GsonUtils.fromJson("{\"withdrawalNum\":100,\"ts\":1765000000000,\"message\":\"提现成功\"}", WithDrawHistory.class);
        // The same holder is bound first to a full record and then to an empty one, and the empty
        // bind must leave none of the first record's text.
        WithDrawHistoryAdapter adapter = new WithDrawHistoryAdapter(Arrays.asList(paid, new WithDrawHistory()));
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(phone.app), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(Collections.emptyList(), Phone.texts(row.itemView));
    }

    @Test
    public void anOptionIsWithdrawnOnceADay() {
        // Index 7 starts out withdrawable, and markWithDrawn stores today's mark for it.
        assertTrue(WithDrawManager.getInstance().canWithDraw(7));
        WithDrawManager.getInstance().markWithDrawn(7);
        assertFalse(WithDrawManager.getInstance().canWithDraw(7));

        // Writes a record stamped 24 h ago straight to the key read for index 7, so a mark from an
        // earlier day no longer blocks.
        WithDraw.Control yesterday = new WithDraw.Control();
        yesterday.setNumber(1);
        yesterday.setTime(System.currentTimeMillis() - 24 * 3600 * 1000L);
        SpUtils.putString("key_with_draw_index7", GsonUtils.toJson(yesterday));
        assertTrue(WithDrawManager.getInstance().canWithDraw(7));
    }
}
