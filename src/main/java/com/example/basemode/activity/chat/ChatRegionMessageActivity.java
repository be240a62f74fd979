/*
 * Runs the same-city group on one messages list that backs the adapter. initData loads the cached
 * messages, event bus deliveries append new ones, and a successful send appends the user's own.
 * Every change goes through showLatest, which refreshes the list, scrolls to the end and stores
 * the last message. Sending goes to the server first, and the message appears only once the reply
 * carries its id. Opening a red packet marks it read both on screen and in the cache.
 */
package com.example.basemode.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.adapter.EmojiAdapter;
import com.example.basemode.adapter.MessageAdapter;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.entity.SendMessageBean;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.event.NewMessagesEvent;
import com.example.basemode.model.BaseModel;
import com.example.basemode.utils.ChatMessageHelper;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.google.gson.reflect.TypeToken;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.utils.SpUtils;
import com.xyz.event.EventInit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The same-city group: the cached messages, the new ones the chat tab's poll brings, and the
 * user's own text and emoji, sent to the server. A red packet in it opens; the last message goes
 * back to the chat tab.
 */
public class ChatRegionMessageActivity extends BaseActivity {

    private final List<MessageEntity> messages = new ArrayList<>();

    private MessageAdapter adapter;

    private RecyclerView messageList;

    private RecyclerView emojiList;

    private EditText contentInput;

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_chat_title)).setText("同城群");
        // The shared chat layout's input bar is made visible here, since this group takes the
        // user's own messages.
        findViewById(R.id.ll_chat_input).setVisibility(View.VISIBLE);
        contentInput = findViewById(R.id.et_chat_content);
        messageList = findViewById(R.id.rv_chat_message);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages);
        messageList.setAdapter(adapter);
        emojiList = findViewById(R.id.rv_chat_emoji);
        // Seven emoji per row; a tap sends the emoji's text code as a type 2 message.
        emojiList.setLayoutManager(new GridLayoutManager(this, 7));
        EmojiAdapter emojiAdapter = new EmojiAdapter(ChatMessageHelper.getEmojiList());
        emojiAdapter.setOnItemClickListener((a, view, position) ->
                sendMessage(2, ChatMessageHelper.getEmojiList().get(position).getEmojiStr()));
        emojiList.setAdapter(emojiAdapter);
    }

    @Override
    public void initData() {
        messages.addAll(ChatMessageHelper.loadMessages("", false));
        showLatest();
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_chat_send).setOnClickListener(v -> {
            // Trimmed first, so a message of only spaces is not sent.
            String content = contentInput.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                sendMessage(1, content);
            }
        });
        findViewById(R.id.iv_chat_emoji).setOnClickListener(v ->
                emojiList.setVisibility(emojiList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MessageEntity message = messages.get(position);
            if (view.getId() == R.id.lly_left_message_red_div && !message.isRead()) {
                message.setRead(true);
                adapter.notifyItemChanged(position);
                // The cached copy is updated by id and written back, so the packet stays opened
                // when the cache is loaded next time.
                List<MessageEntity> cached = ChatMessageHelper.loadCachedMessages();
                for (MessageEntity item : cached) {
                    if (message.getId().equals(item.getId())) {
                        item.setRead(true);
                    }
                }
                ChatMessageHelper.overwriteMessages(cached);
                // Type 2 tells the red-packet screen the packet came from this group, where the
                // family group passes 1.
                OpenRedPackageActivity.start(this, message.getId(), message.getNickName(), message.getUserIcon(), 2);
            }
        });
    }

    private void showLatest() {
        adapter.notifyDataSetChanged();
        // Math.max keeps the scroll position at 0 when the list is empty.
        messageList.scrollToPosition(Math.max(0, messages.size() - 1));
        keepLastMessage();
    }

    /**
     * The new messages the chat tab's poll brought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessages(NewMessagesEvent event) {
        // The event carries the messages as JSON, which is parsed into a message list and appended
        // after what is shown.
        List<MessageEntity> received = GsonUtils.fromJson(event.getMessagesJson(), new TypeToken<List<MessageEntity>>() {
        }.getType());
        messages.addAll(received);
        showLatest();
    }

    private void sendMessage(int type, String content) {
        // A disallowed path or missing SDK user id drops the send without any message to the user.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/msg")
                || TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        EventReporter.reportSendMessageClick("local_group");
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("content", content);
        Map<String, Object> merged = ApiParams.mergeParams("/play/hb/msg", params);
        ApiConfig config = ApiParams.toRequestConfig(merged);
        RequestBody body = ApiParams.toRequestBody(merged);
        Observable<BaseModel<SendMessageBean>> observable = RetrofitClient.getApi(config).sendMessage(body);
        // The reply is handled in this inline callback rather than onResult, which stays empty.
        RetrofitClient.getInstance().request(observable, (result, success, tag) -> {
            BaseModel<SendMessageBean> model = (BaseModel<SendMessageBean>) result;
            if (model == null || model.code != 200 || model.data == null) {
                // On failure the input keeps its text, so the user can try again.
                showToast("发送失败，请稍后再试");
                return;
            }
            // The chat tab's poll leaves out the message with this id.
            SpUtils.putString("my_send_message_id", model.data.getId());
            MessagePrefs.getInstance(this).setSendMessageTime(System.currentTimeMillis());
            UserInfo user = UserManager.getInstance().getUserInfo();
            // Built from the server's id and the local text; with no user info the name, icon and
            // openid are empty strings.
            MessageEntity sent = new MessageEntity(model.data.getId(), type, content,
                    user == null ? "" : user.getNickName(), user == null ? "" : user.getUserIcon(), user == null ? "" : user.getOpenid());
            messages.add(sent);
            // Only the new message is handed to the cache, wrapped in a fresh one-item list.
            ChatMessageHelper.saveMessages(new ArrayList<>(Collections.singletonList(sent)));
            contentInput.setText("");
            // Clearing the input and hiding the emoji grid happen only after a successful send.
            emojiList.setVisibility(View.GONE);
            showLatest();
        }, 1);
    }

    /**
     * Keeps the last message for the chat tab's row, in the preferences and as this screen's result.
     */
    private void keepLastMessage() {
        // Nothing is stored until at least one message exists, and the keys written are the region
        // ones, apart from the family group's.
        if (messages.isEmpty()) {
            return;
        }
        MessageEntity last = messages.get(messages.size() - 1);
        MessagePrefs prefs = MessagePrefs.getInstance(this);
        prefs.setRegionLastMessageContent(last.getContent());
        prefs.setRegionLastMessageType(last.getType());
        prefs.setRegionLastMessageNickName(last.getNickName());
        setResult(RESULT_OK, ChatMessageHelper.lastMessageResult(last));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
    }
}
