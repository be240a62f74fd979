/*
 * Keeps the chat's emoji table and message history. History lives as one JSON array under the
 * preference key mmkv_message_list_content: saveMessages puts a bounded slice of the cached list
 * in front of the new messages and writes the result, overwriteMessages replaces it, and
 * loadMessages pages backwards from its end. loadMessagesFromFile and loadHistoryMessages instead
 * read the JSON file whose path MessagePrefs holds, in file order, and replace the XXX placeholder
 * with the current user's details. loadAssetMessages parses the bundled tc.json asset.
 */
package com.example.basemode.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.EmojiEntity;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageHelper {
    /**
     * Shared by all callers: getEmojiList clears and refills this one instance, so a list returned
     * earlier is rebuilt along with it.
     */
    private static List<EmojiEntity> emojiList;

    /**
     * 加载全部表情
     */
    public static List<EmojiEntity> getEmojiList() {
        if (null == emojiList) {
            emojiList = new ArrayList<>();
        }
        // Clearing first keeps repeated calls at 25 entries rather than appending duplicates; each
        // code [:n] is paired with drawable emoji_n.
        emojiList.clear();
        emojiList.add(new EmojiEntity(R.drawable.emoji_1, "[:1]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_2, "[:2]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_3, "[:3]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_4, "[:4]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_5, "[:5]"));

        emojiList.add(new EmojiEntity(R.drawable.emoji_6, "[:6]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_7, "[:7]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_8, "[:8]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_9, "[:9]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_10, "[:10]"));

        emojiList.add(new EmojiEntity(R.drawable.emoji_11, "[:11]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_12, "[:12]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_13, "[:13]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_14, "[:14]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_15, "[:15]"));

        emojiList.add(new EmojiEntity(R.drawable.emoji_16, "[:16]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_17, "[:17]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_18, "[:18]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_19, "[:19]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_20, "[:20]"));

        emojiList.add(new EmojiEntity(R.drawable.emoji_21, "[:21]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_22, "[:22]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_23, "[:23]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_24, "[:24]"));
        emojiList.add(new EmojiEntity(R.drawable.emoji_25, "[:25]"));


        return emojiList;
    }

    /**
     * 保存聊天消息至本地
     */
    public static void saveMessages(List<MessageEntity> messageEntityList) {
        // Null or empty input returns without touching storage, so nothing is rewritten when there
        // is nothing new.
        if (null == messageEntityList) {
            return;
        }
        if (messageEntityList.isEmpty()) {
            return;
        }

        // Exceptions from reading, merging or writing are printed and swallowed; the caller gets
        // no sign of failure.
        try {
            // The caller's list is changed in place: cached entries are inserted at its front, and
            // that same list is what gets stored.
            List<MessageEntity> tempList = loadCachedMessages();
            for (int i = tempList.size() - 1; i >= 0; i--) {
                // The newest 1001 cached entries are kept and older ones are skipped, so at most
                // 1001 old messages are put in front of the new ones.
                if (i < tempList.size() - 1001) {//旧记录只取最近1001条
                    continue;
                }
                // Going from the last index down and inserting each at position 0 keeps the kept
                // entries in stored order ahead of the new ones. Example: with 1500 cached,
                // indices 499 to 1499 are kept and 0 to 498 are dropped.
                messageEntityList.add(0, tempList.get(i));
            }
            SpUtils.remove("mmkv_message_list_content");
            SpUtils.putObject("mmkv_message_list_content", messageEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result a group screen hands back to the chat tab: its last message.
     */
    public static Intent lastMessageResult(MessageEntity last) {
        // last must not be null; its content, type and nick name become three extras under these
        // keys.
        Intent data = new Intent();
        data.putExtra("lastMessageContent", last.getContent());
        data.putExtra("lastMessageType", last.getType());
        data.putExtra("lastMessageUserNickName", last.getNickName());
        return data;
    }

    /**
     * 加载聊天消息
     */
    public static List<MessageEntity> loadMessages(String lastId, boolean hasNew) {
        List<MessageEntity> messages = new ArrayList<>();

        String result = SpUtils.getString("mmkv_message_list_content");
        if (!TextUtils.isEmpty(result)) {
            List<MessageEntity> cachedEntityList = new Gson().fromJson(result, new TypeToken<List<MessageEntity>>() {
            }.getType());
            // 从最新消息往前取：lastId 为空时取最近78条，否则从 lastId 那条起取20条
            boolean isLastIndex = false;
            int totalCount = 20;
            // Walks from the end of the stored list, where saveMessages places the newer messages,
            // toward the front.
            for (int i = cachedEntityList.size() - 1; i >= 0; i--) {
                MessageEntity item = cachedEntityList.get(i);

                if (TextUtils.isEmpty(lastId)) {
                    // With no lastId every item qualifies from the end, so the last 78 are taken.
                    totalCount = 78;
                    isLastIndex = true;
                }
                if (!TextUtils.isEmpty(lastId)) {
                    // With lastId, the matching item and everything before it qualify, items after
                    // it are skipped, and if no id matches nothing is collected.
                    if (item.getId().equals(lastId)) {
                        isLastIndex = true;
                    }
                }
                if (isLastIndex) {
                    messages.add(item);
                }

                // Example: stored ids 1 to 100 with lastId 50 collect 50, 49 down to 31, stopping
                // at 20.
                if (messages.size() == totalCount) {
                    break;
                }
            }
        }
        if (hasNew) {
            if (!messages.isEmpty()) {
                // messages[0] is the first item collected, which is the lastId item itself when
                // one was given, so hasNew drops it; the example keeps 49 down to 31, and reversal
                // below returns them as 31 to 49.
                messages.remove(0);
            }
        }
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 加载本地缓存消息
     */
    public static List<MessageEntity> loadCachedMessages() {
        // A missing or empty stored string yields a fresh empty list, which saveMessages then
        // merges as no history.
        List<MessageEntity> cachedEntityList = new ArrayList<>();

        String result = SpUtils.getString("mmkv_message_list_content");
        if (!TextUtils.isEmpty(result)) {
            cachedEntityList = new Gson().fromJson(result, new TypeToken<List<MessageEntity>>() {
            }.getType());
        }
        return cachedEntityList;
    }

    /**
     * 覆盖聊天消息
     */
    public static void overwriteMessages(List<MessageEntity> messageEntityList) {
        if (null == messageEntityList) {
            return;
        }
        if (messageEntityList.isEmpty()) {
            return;
        }

        try {
            SpUtils.remove("mmkv_message_list_content");
            Logger.logError("ChatGroupMessageActivit", "删除之后的消息数量==" + loadCachedMessages().size());
            SpUtils.putObject("mmkv_message_list_content", messageEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地文件消息
     */
    public static List<MessageEntity> loadMessagesFromFile(Context context, String lastId) {
        // lastId must not be null, since equals is called on it; id 93 is searched as 1.
        if (lastId.equals("93")) {
            lastId = "1";
        }
        List<MessageEntity> messages = new ArrayList<>();
        Logger.logError("文件地址在==", MessagePrefs.getInstance(context).getFamilyMessageFilePath());
        if (TextUtils.isEmpty(MessagePrefs.getInstance(context).getFamilyMessageFilePath())) {
            return messages;
        }
        String result = FileUtils.readFile(MessagePrefs.getInstance(context).getFamilyMessageFilePath());

        if (TextUtils.isEmpty(result)) {
            return messages;
        }
        Type type = new TypeToken<List<MessageEntity>>() {
        }.getType();
        List<MessageEntity> messageEntityList;
        try {
            messageEntityList = GsonUtils.fromJson(result, type);
        } catch (Exception e) {
            messageEntityList = new ArrayList<>();
        }

        boolean isLastIndex = false;
        // At most one message is returned: the first in the file when lastId is empty, otherwise
        // the one right after the entry with id lastId.
        int totalCount = 1;
        for (int i = 0; i < messageEntityList.size(); i++) {
            MessageEntity item = messageEntityList.get(i);
            // Every visited item is marked as the other side (2); when UserManager has user info,
            // XXX in the content becomes the user's nick name, and an item whose nick name is XXX
            // takes the user's name and icon and is marked as own (1).
            item.setSelfOrOther(2);
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                item.setContent(StringUtils.replaceSubstring(item.getContent(), "XXX", userInfo.getNickName()));
                if (item.getNickName().equals("XXX")) {
                    item.setNickName(userInfo.getNickName());
                    item.setUserIcon(userInfo.getUserIcon());
                    item.setSelfOrOther(1);
                }
            }
            if (TextUtils.isEmpty(lastId)) {
                isLastIndex = true;
            }
            if (isLastIndex) {
                messages.add(item);
            }

            // This size check runs before the id check below, so the matching entry is never added
            // itself; the flag takes effect on the next item. Example: ids 1, 2, 3 with lastId 2
            // return only 3.
            if (messages.size() == totalCount) {
                break;
            }
            if (!TextUtils.isEmpty(lastId)) {
                if (item.getId().equals(lastId)) {
                    isLastIndex = true;
                }
            }
        }
        return messages;
    }


    /**
     * 加载本地文件消息
     */
    public static List<MessageEntity> loadHistoryMessages(Context context, String lastId) {
        Logger.logError("消息", "获取消息！");
        // Unlike loadMessagesFromFile, an empty or null lastId is accepted; id 93 becomes 1 as
        // there.
        if (!TextUtils.isEmpty(lastId)) {
            if (lastId.equals("93")) {
                lastId = "1";
            }
            Logger.logError("最后消息ID", lastId);
        }

        List<MessageEntity> messages = new ArrayList<>();
        if (TextUtils.isEmpty(MessagePrefs.getInstance(context).getFamilyMessageFilePath())) {
            return messages;
        }
        String result = FileUtils.readFile(MessagePrefs.getInstance(context).getFamilyMessageFilePath());
        if (TextUtils.isEmpty(result)) {
            Logger.logError("消息", "json空了！");
            return messages;
        }

        Type type = new TypeToken<List<MessageEntity>>() {
        }.getType();
        List<MessageEntity> messageEntityList = GsonUtils.fromJson(result, type);
        if (messageEntityList == null || messageEntityList.isEmpty()) {
            return messages;
        }

        // With no lastId only the first raw entry is returned, with no placeholder replacement.
        if (TextUtils.isEmpty(lastId)) {
            messages.add(messageEntityList.get(0));
            return messages;
        }

        // Returns entries from the start of the file through the one with id lastId, inclusive,
        // with placeholders replaced as in loadMessagesFromFile; if no id matches, the whole file
        // is returned.
        for (int i = 0; i < messageEntityList.size(); i++) {
            MessageEntity item = messageEntityList.get(i);
            item.setSelfOrOther(2);
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                item.setContent(StringUtils.replaceSubstring(item.getContent(), "XXX", userInfo.getNickName()));
                if (item.getNickName().equals("XXX")) {
                    item.setNickName(userInfo.getNickName());
                    item.setUserIcon(userInfo.getUserIcon());
                    item.setSelfOrOther(1);
                }
            }
            messages.add(item);

            if (item.getId().equals(lastId)) {
                break;
            }
            // Entries before the match are marked read; the match breaks out first and keeps its
            // parsed read flag. Example: ids 1, 2, 3 with lastId 2 return 1 and 2, with only 1 set
            // read.
            item.setRead(true);

        }

        return messages;
    }

    /**
     * Reads tc.json as one string with the line breaks removed, and returns "" or partial text on
     * IOException.
     */
    private static String readAssetText(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("tc.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static List<MessageEntity> loadAssetMessages(Context context) {
        Type type = new TypeToken<List<MessageEntity>>() {
        }.getType();

        List<MessageEntity> messageEntityList = GsonUtils.fromJson(readAssetText(context), type);

        // A null parse result, which Gson gives for empty text such as after a failed read,
        // becomes an empty list.
        if (null == messageEntityList) {
            messageEntityList = new ArrayList<>();
        }
        return messageEntityList;
    }
}
