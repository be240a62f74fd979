/*
 * Checks three storage rules of the chat helpers without a server. After 1005 saved messages and
 * one more save, the cache ends with ids 1005 then 1006. A family script file holding an empty
 * JSON array loads to no history messages. The shown same-city id is kept under its own preference
 * key, apart from the plain region id.
 */
package com.example.basemode.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.basemode.Phone;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.utils.ChatMessageHelper;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules of the chat's stored messages and ids. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void theChatKeepsItsNewestMessagesAndIds() throws Exception {
        Phone phone = new Phone();
        List<MessageEntity> earlier = new ArrayList<>();
        // Ids run 1 to 1005, so the order of the newest entries can be checked by id.
        for (int i = 1; i <= 1005; i++) {
            earlier.add(new MessageEntity(String.valueOf(i), 1, "消息" + i, "小红", "", "bot"));
        }
        ChatMessageHelper.saveMessages(earlier);
        // A separate one-message save must land after the bulk save: 1006 ends the list, right
        // after 1005.
        ChatMessageHelper.saveMessages(new ArrayList<>(Collections.singletonList(new MessageEntity("1006", 1, "新消息", "阿明", "", "bot"))));
        List<MessageEntity> cached = ChatMessageHelper.loadCachedMessages();
        assertEquals("1005", cached.get(cached.size() - 2).getId());
        assertEquals("1006", cached.get(cached.size() - 1).getId());

        // an empty family script gives no messages
        File script = new File(phone.app.getFilesDir(), "familiyMsg");
        // The file holds an empty JSON array, and its path is registered in MessagePrefs before
        // the load.
        Files.write(script.toPath(), "[]".getBytes());
        MessagePrefs prefs = MessagePrefs.getInstance(phone.app);
        prefs.setFamilyMessageFilePath(script.getAbsolutePath());
        assertTrue(ChatMessageHelper.loadHistoryMessages(phone.app, "").isEmpty());

        // the shown same-city id is stored as given
        prefs.setRegionLastMessageId("7");
        prefs.setShowRegionLastMessageId("9");
        assertEquals("9", PreferenceUtils.getString(phone.app, "show_user_region_last_message_id", ""));
    }
}
