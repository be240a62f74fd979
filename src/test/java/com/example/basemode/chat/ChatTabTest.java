/*
 * Walks the chat tab after sign-in: its three group rows, sending in the same-city group, the poll
 * that brings new server messages, the family group playing its downloaded script, and the system
 * group. Each group is opened by its row text and left with back, and then the row is read again
 * to see what the visit changed. The row helper reads texts by index, so the asserts rely on the
 * row's text order. A separate test checks the emoji code list.
 */
package com.example.basemode.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.Phone;
import com.example.basemode.activity.chat.ChatFamilyMessageActivity;
import com.example.basemode.activity.chat.ChatRegionMessageActivity;
import com.example.basemode.activity.chat.ChatSystemMessageActivity;
import com.example.basemode.utils.ChatMessageHelper;
import com.google.gson.JsonObject;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.util.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat tab and its three group screens. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {

    @BeforeClass
    public static void server() {
        Phone.server();
    }

    /**
     * Returns the row's texts at that position. Index 0 is the group name, 1 the last-message line
     * and 2 the unread count, as the asserts below read them.
     */
    private static List<String> row(Phone phone, int position) {
        RecyclerView rows = phone.view("recycler_chat_group");
        return Phone.texts(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void groupsOpenSendAndComeBackToTheirRows() {
        Phone phone = new Phone().signIn("chat-1");
        assertEquals("我的家族群", row(phone, 0).get(0));
        assertEquals("深圳同城群", row(phone, 1).get(0));
        assertEquals("系统消息", row(phone, 2).get(0));
        // The family script file is already on disk right after sign-in.
        assertTrue(FileUtils.fileExists(MessagePrefs.getInstance(phone.app).getFamilyMessageFilePath()));

        // the same-city group shows the first-run messages and sends to the server
        phone.idle(1.1).tapText("深圳同城群");
        assertTrue(phone.screen() instanceof ChatRegionMessageActivity);
        assertTrue(phone.shows("欢迎来到同城群，群里每天都有红包！"));
        phone.type("et_chat_content", "大家好").tap("tv_chat_send").idle(1);
        String openid = phone.user().openid;
        // The server must hold a message with this user's openid and the typed text.
        assertTrue(Phone.server().messages.stream().anyMatch(m -> m.get("openid").getAsString().equals(openid)
                && m.get("content").getAsString().equals("大家好")));
        phone.back();
        assertTrue(row(phone, 1).get(1).endsWith("大家好"));

        // the poll brings the server's messages without the user's own: one unread
        phone.idle(25);
        JsonObject bot = Phone.server().messages.get(Phone.server().messages.size() - 1);
        assertEquals(bot.get("nickName").getAsString() + ":" + bot.get("content").getAsString(), row(phone, 1).get(1));
        assertEquals("1", row(phone, 1).get(2));

        // the family group plays the downloaded script with the user's name in it
        phone.idle(1.1).tapText("我的家族群").idle(4);
        assertTrue(phone.screen() instanceof ChatFamilyMessageActivity);
        assertTrue(phone.shows(phone.user().nickName + "，今天吃饭了吗？"));
        phone.back();
        MessagePrefs prefs = MessagePrefs.getInstance(phone.app);
        // The family row holds the stored last nickname and content joined with no separator.
        assertTrue(row(phone, 0).contains(prefs.getFamilyLastMessageNickName() + prefs.getFamilyLastMessageContent()));

        phone.idle(1.1).tapText("系统消息").idle(1);
        assertTrue(phone.screen() instanceof ChatSystemMessageActivity);
        assertTrue(phone.shows("欢迎加入"));
    }

    @Test
    public void everyEmojiCodeIsClosed() {
        // There are 25 codes, [:1] to [:25], each with its closing bracket.
        assertEquals(25, ChatMessageHelper.getEmojiList().size());
        for (int i = 0; i < 25; i++) {
            assertEquals("[:" + (i + 1) + "]", ChatMessageHelper.getEmojiList().get(i).getEmojiStr());
        }
    }
}
