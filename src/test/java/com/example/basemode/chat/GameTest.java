/*
 * Plays the game tab end to end for one signed-in user. It reads the server's values on the tab,
 * then opens the rules, total-bonus and history dialogs. Next it plays a ten-question game with a
 * right answer, a wrong one, a time-out and a refused leave. Stamina is read both from the
 * server's user record and from the tab's counter. The last part runs it down to show recovery
 * over time and the rewarded ad that adds stamina without opening the game.
 */
package com.example.basemode.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.MainActivity;
import com.example.basemode.Phone;
import com.example.basemode.activity.GameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

/** The game tab, its dialogs, the answer game and stamina from an ad. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * Returns the answer view inside the row at that position. The asserts read activated as the
     * right answer and selected as a wrong pick.
     */
    private static View option(Phone phone, int position) {
        RecyclerView options = phone.view("rv_game_answers");
        return options.findViewHolderForAdapterPosition(position).itemView.findViewById(com.grouphd.qmhbq.R.id.rv_qa_game_answer_item);
    }

    @Test
    public void gameTabShowsTheServersGamePlaysAGameAndWinsStaminaFromAnAd() {
        Phone phone = new Phone().signIn("game-1");
        GameServer.User user = phone.user();
        phone.tap("tv_main_game").idle(1);
        assertEquals("200元", phone.text("tv_enter_real_total_bonus"));
        assertEquals("10/10", phone.text("tv_enter_lightning_num"));
        assertEquals(user.nickName, phone.text("tv_enter_real_family"));
        // The tab starts at 10/10 stamina and lists 26 rows from the server.
        assertEquals(26, ((RecyclerView) phone.view("enter_list_recycler_view")).getAdapter().getItemCount());

        phone.tap("tv_enter_rule").idle(1);
        assertTrue(phone.text("tv_game_rulle").contains("每局消耗体力"));
        phone.tap("iv_history_rank_close").tap("ll_game_total_bonus").idle(1);
        assertTrue(phone.shows("第1名") && phone.shows("50元"));
        phone.tap("iv_history_rank_close").tap("tv_enter_last_bonus").idle(1);
        // The history dialog pages: 1/3, then 2/3 after the down-page tap.
        assertEquals("1/3", phone.text("tv_history_page_tip"));
        phone.tap("tv_history_rank_down_page");
        assertEquals("2/3", phone.text("tv_history_page_tip"));
        phone.tap("iv_history_rank_close");

        // the game: a right answer, a wrong one, a time-out, leaving asks first
        phone.tap("fl_enter_start").idle(1);
        assertTrue(phone.screen() instanceof GameActivity);
        // Starting a game took 2 from 10 stamina, so the server holds 8.
        assertEquals(8, user.strength);
        assertEquals("一年有几个季节？", phone.text("tv_game_question"));
        // A right answer is activated and raises the score to 10.
        phone.tapText("四个");
        assertTrue(option(phone, 1).isActivated());
        assertEquals("得分 10", phone.text("tv_game_score"));
        // A wrong pick is selected, and the right answer at 0 is still activated.
        phone.idle(1.2).tapText("上海");
        assertTrue(option(phone, 1).isSelected());
        assertTrue(option(phone, 0).isActivated());
        // 1.2 s moves to question 3, and 10.5 s with no tap times it out, so the index reads 4/10
        // and the score stays 10.
        phone.idle(1.2).idle(10.5);
        assertEquals("第4/10题", phone.text("tv_game_index"));
        assertEquals(10, user.score);

        // Back during a game asks first, and the go-back-again button keeps the game open.
        phone.back();
        assertTrue(phone.shows("答题还没结束，确定要离开吗？"));
        phone.tap("tv_game_go_back_again");
        assertTrue(phone.screen() instanceof GameActivity);
        // Answers questions 4 to 10 by tapping option 0's text. Before the last one, the server's
        // stamina is set to 0 with its time 50 s back, so the tab shows 0/10 and 10 more seconds
        // bring one point back.
        for (int i = 3; i < 10; i++) {
            if (i == 9) {
                user.strength = 0;
                user.strengthAt = System.currentTimeMillis() - 50000;
            }
            phone.tapText(((TextView) option(phone, 0)).getText().toString()).idle(1.2);
        }
        assertTrue(phone.screen() instanceof MainActivity);
        phone.idle(1);
        assertEquals(String.valueOf(user.score), phone.text("tv_enter_real_score"));
        assertEquals("0/10", phone.text("tv_enter_lightning_num"));
        // a point of stamina comes back when the recovery countdown runs out
        phone.idle(10);
        assertEquals("1/10", phone.text("tv_enter_lightning_num"));

        // too little stamina: the rewarded ad, then the server's stamina
        phone.tap("fl_enter_start").idle(7);
        assertTrue(phone.toasts.contains("体力+2"));
        assertEquals("3/10", phone.text("tv_enter_lightning_num"));
        assertFalse(phone.screen() instanceof GameActivity);
    }
}
