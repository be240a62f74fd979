/*
 * Shows the family group as a growing list backed by one shared messages list. initData loads
 * history up to the stored last id. A repeating three-second step then asks the message helper for
 * what follows the current last message and appends it. Each change refreshes the saved last
 * message and the result handed back. Tapping an unread red packet marks it read and opens the
 * red-packet screen with type 1.
 */
package com.example.basemode.activity.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.adapter.MessageAdapter;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.utils.ChatMessageHelper;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.MessagePrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The family group: plays the downloaded family script, the messages already seen first, then one
 * more every few seconds. A red packet in it opens; the last message goes back to the chat tab.
 */
public class ChatFamilyMessageActivity extends BaseActivity {

    private final List<MessageEntity> messages = new ArrayList<>();

    private MessageAdapter adapter;

    private RecyclerView messageList;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable nextMessage = new Runnable() {
        @Override
        public void run() {
            // With nothing shown yet the lookup starts from an empty id; otherwise it starts from
            // the id of the newest message on screen.
            String lastId = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getId();
            List<MessageEntity> next = ChatMessageHelper.loadMessagesFromFile(ChatFamilyMessageActivity.this, lastId);
            if (!next.isEmpty()) {
                messages.addAll(next);
                MessagePrefs.getInstance(ChatFamilyMessageActivity.this).setFamilyLastMessageId(next.get(0).getId());
                adapter.notifyItemInserted(messages.size() - 1);
                messageList.scrollToPosition(messages.size() - 1);
                keepLastMessage();
            }
            // Reposted whether or not anything arrived, so the script keeps being polled until
            // onDestroy removes it.
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_chat_title)).setText("我的家族群");
        messageList = findViewById(R.id.rv_chat_message);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages);
        messageList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String lastId = MessagePrefs.getInstance(this).getFamilyLastMessageId();
        // With no stored id the history step is skipped and the first tick fills the list.
        if (!TextUtils.isEmpty(lastId)) {
            messages.addAll(ChatMessageHelper.loadHistoryMessages(this, lastId));
            messageList.scrollToPosition(Math.max(0, messages.size() - 1));
            keepLastMessage();
        }
        // post rather than postDelayed runs the first step on the next loop pass, right after the
        // history is in place.
        handler.post(nextMessage);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MessageEntity message = messages.get(position);
            // Only the red-packet area of an unread message reacts; marking it read first keeps a
            // second tap from opening it again.
            if (view.getId() == R.id.lly_left_message_red_div && !message.isRead()) {
                message.setRead(true);
                adapter.notifyItemChanged(position);
                OpenRedPackageActivity.start(this, message.getId(), message.getNickName(), message.getUserIcon(), 1);
            }
        });
    }

    /**
     * Keeps the last message for the chat tab's row, in the preferences and as this screen's result.
     */
    private void keepLastMessage() {
        // An empty list leaves the preferences and the result untouched.
        if (messages.isEmpty()) {
            return;
        }
        MessageEntity last = messages.get(messages.size() - 1);
        MessagePrefs prefs = MessagePrefs.getInstance(this);
        prefs.setFamilyLastMessageContent(last.getContent());
        prefs.setFamilyLastMessageType(last.getType());
        prefs.setFamilyLastMessageNickName(last.getNickName());
        setResult(RESULT_OK, ChatMessageHelper.lastMessageResult(last));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(nextMessage);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
    }
}
