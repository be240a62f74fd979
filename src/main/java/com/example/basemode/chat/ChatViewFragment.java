/*
 * Shows the chat tab: an auto-playing two-image banner, the balance, and a fixed list of three
 * group rows (family, same-city, system) kept at indexes 0, 1 and 2. initData fills the rows from
 * stored last-message prefs, starts a 25-second poll for same-city messages and requests the
 * family-message file once. Both network replies come back through onResult, where tag 1 carries
 * same-city messages and tag 2 a file URL. Tapping a row opens a chat screen, and its result
 * updates that row. needRefresh, selectedGroup and selectedIndex link the click handler,
 * onActivityResult and the poll reply.
 */
package com.example.basemode.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.basemode.activity.chat.ChatFamilyMessageActivity;
import com.example.basemode.activity.chat.ChatRegionMessageActivity;
import com.example.basemode.activity.chat.ChatSystemMessageActivity;
import com.example.basemode.activity.sentiment.SentimentActivity;
import com.example.basemode.activity.withdraw.WithDrawActivity;
import com.example.basemode.ads.AdManager;
import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.LazyFragment;
import com.example.basemode.config.UserManager;
import com.example.basemode.entity.BannerBean;
import com.example.basemode.entity.ChatGroupEntity;
import com.example.basemode.entity.ChatMessageEntity;
import com.example.basemode.entity.FamilyMessageEntity;
import com.example.basemode.entity.MessageEntity;
import com.example.basemode.event.NewMessagesEvent;
import com.example.basemode.model.BaseModel;
import com.example.basemode.adapter.ChatGroupAdapter;
import com.example.basemode.utils.ChatMessageHelper;
import com.example.basemode.utils.StringUtils;
import com.example.basemode.views.floating.util.StringCheck;
import com.example.netkreport.activation.EventReporter;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.mirenor.mclibrary.app.MessagePrefs;
import com.mirenor.mclibrary.utils.ImageLoader;
import com.mirenor.mclibrary.utils.Logger;
import com.mirenor.mclibrary.utils.SpUtils;
import com.mirenor.mclibrary.util.download.DownloadManager;
import com.mirenor.mclibrary.util.FileUtils;
import com.stx.xhb.xbanner.XBanner;
import com.xyz.event.EventInit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ChatViewFragment extends LazyFragment {
    /**
     * Wraps the same list object as chatGroups, so row order is shared: index 1 is always treated
     * as the same-city row by onResult and updateLastMessage.
     */
    private ChatGroupAdapter chatAdapter;
    private TextView moneyText;
    private XBanner bannerView;
    private List<BannerBean> bannerList;
    private List<ChatGroupEntity> chatGroups;
    private RecyclerView recyclerView;
    private MediaPlayer mediaPlayer;
    /**
     * Created by startMessagePolling and shut down in onDestroy.
     */
    private ScheduledExecutorService pollingExecutor;
    /**
     * Set by the row click handler and read back in onActivityResult to update the row the user
     * came back from.
     */
    private ChatGroupEntity selectedGroup;
    private int selectedIndex;
    /**
     * When false, poll replies skip the same-city row update. It is set true by initData and by a
     * returned family or same-city screen, and false when the same-city screen is opened.
     */
    private boolean needRefresh;
    /**
     * Set true on each successful poll reply and cleared after the first type-4 message sounds, so
     * one reply plays the sound at most once.
     */
    private boolean playSoundPending;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_view;
    }

    @Override
    public void initView() {
        bannerView = rootView.findViewById(R.id.xbanner);
        //隐藏返回键
        rootView.findViewById(R.id.im_back).setVisibility(View.GONE);
        //群列表
        recyclerView = rootView.findViewById(R.id.recycler_chat_group);
        //显示余额
        moneyText = rootView.findViewById(R.id.tv_money_number);
        bannerList = new ArrayList<>();
        chatGroups = new ArrayList<>();
        // The adapter gets the same list that initData fills later, so rows added there appear
        // without handing over a new list.
        chatAdapter = new ChatGroupAdapter(chatGroups);
        //提现
        rootView.findViewById(R.id.im_withdrawal).setOnClickListener(view -> {
            EventReporter.reportWithdrawalPageShow("app_main_chat_group_list");
            Intent intent = new Intent(getContext(), WithDrawActivity.class);
            startActivity(intent);
        });
        // The balance is read once here; onResume reads it again each time the fragment returns.
        moneyText.setText(UserManager.getInstance().getMoneyText());
    }

    @Override
    public void initData() {
        //需要刷新
        needRefresh = true;
        //banner数据
        if (bannerList.isEmpty()) {
            bannerList.add(new BannerBean(R.drawable.icon_baner_image_1));
            bannerList.add(new BannerBean(R.drawable.icon_baner_image_2));
        }
        String cityName = EventInit.getInstance().getCname();
        //本地未存城市名时使用定位城市名
        if (StringCheck.isEmptyOrNull(SpUtils.getString("cityName")) && !TextUtils.isEmpty(cityName)) {
            SpUtils.putString("cityName", cityName);
        }
        // The stored name passes through replaceSubstring with "市" and an empty replacement. If
        // the result is empty, the same-city row below falls back to the plain 同城群 title.
        String cityTitle = StringUtils.replaceSubstring(SpUtils.getString("cityName"), "市", "");
        //我的家族
        if (chatGroups.isEmpty()) {
            ChatGroupEntity familyGroup = new ChatGroupEntity("我的家族群", MessagePrefs.getInstance(getContext()).getFamilyLastMessageContent(), MessagePrefs.getInstance(getContext()).getFamilyLastMessageType(), MessagePrefs.getInstance(getContext()).getFamilyLastMessageNickName(), 0);
            ChatGroupEntity sameCityGroup = new ChatGroupEntity(TextUtils.isEmpty(cityTitle) ? "同城群" : cityTitle + "同城群", MessagePrefs.getInstance(getContext()).getRegionLastMessageContent(), MessagePrefs.getInstance(getContext()).getRegionLastMessageType(), MessagePrefs.getInstance(getContext()).getRegionLastMessageNickName(), 0);
            chatGroups.add(familyGroup);
            chatGroups.add(sameCityGroup);
            //系统消息
            ChatGroupEntity systemGroup = new ChatGroupEntity("系统消息", "群内最新消息", 1, "", 0);
            chatGroups.add(systemGroup);
        }
        // The first poll tick runs at once, so same-city messages or the asset seed load right
        // after initData.
        startMessagePolling();
        // The family request is sent once per initData and is not part of the poll.
        loadFamilyMessages();
    }

    /**
     * 请求同城群消息
     */
    private void loadChatMessages() {
        // Each guard returns without sending, so a poll tick that fails either check just waits
        // for the next tick.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/msgs")) {
            Logger.logError("ChatViewFragment", "请求挟制了？/play/hb/msgs");
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            Logger.logError("ChatViewFragment", "唯一ID为空了!");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // lastMsgId is sent only once one is stored. onResult stores the id from each non-empty
        // reply, so the next poll carries the id from the previous reply.
        if (!TextUtils.isEmpty(MessagePrefs.getInstance(getContext()).getRegionLastMessageId())) {
            params.put("lastMsgId", MessagePrefs.getInstance(getContext()).getRegionLastMessageId());
        }
        Map<String, Object> baseParams = ApiParams.mergeParams("/play/hb/msgs", params);
        ApiConfig apiConfig = ApiParams.toRequestConfig(baseParams);
        RequestBody requestBody = ApiParams.toRequestBody(baseParams);

        Observable<BaseModel<ChatMessageEntity>> observable = RetrofitClient.getApi(apiConfig).getChatMessages(requestBody);
        // Tag 1 routes the reply to the same-city branch of onResult.
        RetrofitClient.getInstance().request(observable, this, 1);
    }

    private void loadFamilyMessages() {
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/hb/mFamiliyMsg")) {
            Logger.logError("ChatViewFragment", "请求挟制了？/play/hb/mFamiliyMsg");
            return;
        }
        if (TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            Logger.logError("ChatViewFragment", "唯一ID为空了!");
            return;
        }
        // No extra parameters are added here, so buildParams is used instead of mergeParams.
        Map<String, Object> baseParams = ApiParams.buildParams("/play/hb/mFamiliyMsg");
        ApiConfig apiConfig = ApiParams.toRequestConfig(baseParams);
        RequestBody requestBody = ApiParams.toRequestBody(baseParams);

        Observable<BaseModel<FamilyMessageEntity>> observable = RetrofitClient.getApi(apiConfig).getFamilyMessages(requestBody);
        // Tag 2 routes the reply to the file-download branch of onResult.
        RetrofitClient.getInstance().request(observable, this, 2);

    }

    /**
     * Only the banner follows visibility. The poll keeps running while the fragment is hidden and
     * checks only whether the app is in the background.
     */
    @Override
    protected void onFragmentInvisible() {
        Logger.logError("ChatViewFragment", "不可见");
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    protected void onFragmentVisible() {
        Logger.logError("ChatViewFragment", "可见");
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logError("ChatViewFragment", "resultCode==" + resultCode);
        Logger.logError("ChatViewFragment", "requestCode==" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            // 1023 and 1024 are the codes used for the family and same-city screens in
            // setupRecycler. The system screen is started without a result, so it never reaches
            // this point.
            if (requestCode == 1023 || requestCode == 1024) {
                // needRefresh comes back on even when no data is returned, so poll replies resume
                // updating the same-city row.
                needRefresh = true;
                if (chatAdapter != null && selectedGroup != null && data != null) {
                    //家族群和同城群回调
                    String lastMessageContent = data.getStringExtra("lastMessageContent");
                    // A missing type defaults to 1, the type the system row also uses.
                    int lastMessageType = data.getIntExtra("lastMessageType", 1);
                    String lastMessageUserNickName = data.getStringExtra("lastMessageUserNickName");
                    selectedGroup.setMessageType(lastMessageType);
                    selectedGroup.setLastMessageContent(lastMessageContent);
                    selectedGroup.setLastMessageUserName(lastMessageUserNickName);
                    // selectedGroup is passed as the payload, so the adapter can rebind just that
                    // row.
                    chatAdapter.notifyItemChanged(selectedIndex, selectedGroup);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollingExecutor != null) {
            // shutdown stops further ticks; a tick already running may still finish.
            pollingExecutor.shutdown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (moneyText != null) {
            // Refreshes the balance after returning from another screen, such as the withdrawal
            // page.
            moneyText.setText(UserManager.getInstance().getMoneyText());
        }
    }

    @Override
    public void initListener() {
        setupBanner();
        setupRecycler();
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        // The casts below are unchecked and rely on the tag given with each request.
        if (success) {
            switch (requestTag) {
                case 1:
                    BaseModel<ChatMessageEntity> chatMessageEntityBaseModel = (BaseModel<ChatMessageEntity>) result;
                    if (chatMessageEntityBaseModel == null) {
                        return;
                    }
                    if (chatMessageEntityBaseModel.code != 200) {
                        return;
                    }
                    // The flag is set before the data checks, so a reply with no records still
                    // arms the sound for the next reply.
                    playSoundPending = true;
                    if (chatMessageEntityBaseModel.data == null) {
                        return;
                    }
                    List<MessageEntity> records = chatMessageEntityBaseModel.data.getRecords();
                    // With null or empty records, the same-city row is filled from the cached
                    // messages instead, so it does not stay blank.
                    if (records == null) {
                        updateLastMessage();
                        return;
                    }
                    if (records.isEmpty()) {
                        updateLastMessage();
                        return;
                    }
                    // Both prefs take the same id from the reply.
                    MessagePrefs.getInstance(getContext()).setRegionLastMessageId(chatMessageEntityBaseModel.data.getLastMsgId());
                    MessagePrefs.getInstance(getContext()).setShowRegionLastMessageId(chatMessageEntityBaseModel.data.getLastMsgId());
                    // Records are removed while iterating. The i-- after each removal keeps the
                    // index on the element that shifted into the removed slot, so no record is
                    // skipped; a removed message plays no sound.
                    for (int i = 0; i < records.size(); i++) {
                        MessageEntity messageEntity = records.get(i);
                        //设置标记为对方消息
                        messageEntity.setSelfOrOther(2);
                        //不显示已读
                        messageEntity.setRead(false);

                        //这里是去掉自己的消息
                        if (messageEntity.getOpenid() != null && UserManager.getInstance().getUserInfo() != null) {
                            if (!TextUtils.isEmpty(messageEntity.getOpenid()) && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getOpenid())) {
                                if (messageEntity.getOpenid().equals(UserManager.getInstance().getUserInfo().getOpenid())) {
                                    records.remove(i);
                                    i--;
                                    continue;
                                }
                            } else {
                                if (messageEntity.getId().equals(SpUtils.getString("my_send_message_id"))) {
                                    records.remove(i);
                                    i--;
                                    continue;
                                }
                            }
                        } else {
                            if (messageEntity.getId().equals(SpUtils.getString("my_send_message_id"))) {
                                records.remove(i);
                                i--;
                                continue;
                            }
                        }
                        //播放音频
                        if (messageEntity.getType() == 4) {
                            if (playSoundPending) {
                                playRedComingSound();
                                playSoundPending = false;
                            }
                        }
                    }
                    if (needRefresh) {
                        //更新群最新消息显示
                        if (chatAdapter != null && !chatAdapter.getData().isEmpty()) {
                            ChatGroupEntity sameCityRow = chatAdapter.getItem(1);
                            if (sameCityRow != null) {
                                // Only records left after own-message removal count. If all were
                                // removed, the row keeps its old text, but notifyItemChanged still
                                // runs.
                                MessageEntity lastRecord = records.isEmpty() ? null : records.get(records.size() - 1);
                                if (lastRecord != null) {
                                    int unread = MessagePrefs.getInstance(getContext()).getRegionUnread();
                                    // Example: 3 stored unread plus 5 kept records gives 8, shown
                                    // on the row and stored as the new count.
                                    unread = unread + records.size();
                                    sameCityRow.setLastMessageContent(lastRecord.getContent());
                                    // The name gets a trailing colon here, while updateLastMessage
                                    // sets it without one.
                                    sameCityRow.setLastMessageUserName(lastRecord.getNickName() + ":");
                                    sameCityRow.setMessageType(lastRecord.getType());
                                    //更新未读人数，当前未读加上新增未读
                                    sameCityRow.setUnreadMessage(unread);
                                    MessagePrefs.getInstance(getContext()).setRegionUnread(unread);
                                }
                            }
                            chatAdapter.notifyItemChanged(1);
                        }
                    }
                    Logger.logError("ChatViewFragment", "获取新数据个数==" + records.size());
                    // The filtered list is serialized to JSON and posted on the EventBus, and the
                    // same list is then saved to the message cache.
                    String messageListContent = GsonUtils.toJson(records);
                    EventBus.getDefault().post(new NewMessagesEvent(messageListContent));
                    ChatMessageHelper.saveMessages(records);
                    break;
                case 2:
                    BaseModel<FamilyMessageEntity> familyResponse = (BaseModel<FamilyMessageEntity>) result;
                    if (familyResponse == null) {
                        return;
                    }
                    if (familyResponse.code != 200) {
                        return;
                    }
                    if (familyResponse.data == null) {
                        return;
                    }
                    // The URL must be non-empty and pass isHttpUrl, or nothing is downloaded.
                    if (TextUtils.isEmpty(familyResponse.data.getUrl())) {
                        return;
                    }
                    if (!StringUtils.isHttpUrl(familyResponse.data.getUrl())) {
                        return;
                    }
                    Logger.logError("ChatViewFragment", "下载地址==" + familyResponse.data.getUrl());
                    // This relative path is separate from the files directory that the download
                    // below uses.
                    File f = new File("apkDir");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // The file name is appended straight to the files-directory path with no
                    // separator added here.
                    String path = getActivity().getFilesDir().getAbsolutePath() + DownloadManager.getFileName(familyResponse.data.getUrl());
                    Logger.logError("ChatViewFragment", "路径==" + path);
                    // An existing file is reused: its path is stored and no download starts.
                    if (FileUtils.fileExists(path)) {
                        MessagePrefs.getInstance(getContext()).setFamilyMessageFilePath(path);
                        Logger.logError("ChatViewFragment", "文件已存在==" + path);
                        return;
                    }
                    try {
                        // On success the path reported by the callback is stored as the
                        // family-message file. Failure and progress are only logged.
                        DownloadManager.getInstance().download(familyResponse.data.getUrl(), getActivity().getFilesDir().getAbsolutePath(), "familiyMsg", new DownloadManager.DownloadCallback() {
                            @Override
                            public void onSuccess(String url, String filePath) {
                                Logger.logError("ChatViewFragment", "下载成功==" + filePath);
                                MessagePrefs.getInstance(getContext()).setFamilyMessageFilePath(filePath);
                            }

                            @Override
                            public void onProgress(String url, int progress) {
                                Logger.logError("ChatViewFragment", "正在下载==" + progress);
                            }

                            @Override
                            public void onFailure(String url) {
                                Logger.logError("ChatViewFragment", "下载失败==" + url);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Polls every 25 seconds, with the first run immediately. The first run ever seeds the cache
     * from bundled asset messages instead of the network and clears the flag, so later runs fetch
     * from the server. Nothing runs while the app is in the background, and the polling ends
     * with the fragment.
     */
    private void startMessagePolling() {
        pollingExecutor = Executors.newSingleThreadScheduledExecutor();
        pollingExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A tick while the app is in the background does nothing; the next tick checks
                // again.
                if (!AdManager.getInstance(getContext()).isAppInBackground()) {
                    // The flag defaults to true, so on the first run ever the bundled messages are
                    // cached and no network request is made.
                    if (SpUtils.getBoolean("show_first_region_chat", true)) {
                        List<MessageEntity> messageEntities = ChatMessageHelper.loadAssetMessages(getActivity());
                        SpUtils.putBoolean("show_first_region_chat", false);
                        // The stored message-list key is removed before the seeded messages are
                        // saved.
                        SpUtils.remove("mmkv_message_list_content");
                        ChatMessageHelper.saveMessages(messageEntities);
                    } else {
                        loadChatMessages();
                    }
                }
            }
        }, 0, 25, TimeUnit.SECONDS);
    }

    private void updateLastMessage() {
        // An empty cache leaves the row unchanged.
        List<MessageEntity> messageList = ChatMessageHelper.loadCachedMessages();
        if (messageList.isEmpty()) {
            return;
        }
        MessageEntity lastMessage = messageList.get(messageList.size() - 1);
        //检查数据是否为空
        if (chatAdapter == null || chatAdapter.getData().isEmpty()) {
            return;
        }
        ChatGroupEntity chatGroupEntity = chatAdapter.getItem(1);
        // The unread count is taken from prefs as it is, with nothing added, because this path has
        // no new records.
        chatGroupEntity.setUnreadMessage(MessagePrefs.getInstance(getContext()).getRegionUnread());
        chatGroupEntity.setMessageType(lastMessage.getType());
        chatGroupEntity.setLastMessageUserName(lastMessage.getNickName());
        chatGroupEntity.setLastMessageContent(lastMessage.getContent());
        chatAdapter.notifyItemChanged(1);
    }

    private void playRedComingSound() {
        // Sound is on unless the key_mine_music setting has been turned off.
        boolean openMusic = SpUtils.getBoolean("key_mine_music", true);
        if (!openMusic) {
            return;
        }
        // Any previous player is released before a new one is made, so the field holds only one
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            // 创建 MediaPlayer 对象
            mediaPlayer = new MediaPlayer();

            // 设置数据源
            if (getActivity() != null) {
                AssetFileDescriptor afd = getActivity().getAssets().openFd("voice/redcoming/red_coming.mp3");
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has taken its offset and length.
                afd.close();

                // 准备播放器
                mediaPlayer.prepare();

                // 开始播放
                mediaPlayer.start();

                //播放完成-释放
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // When playback ends, the listener stops and releases the player and
                        // clears the field, so the next call creates a fresh one.
                        if (mediaPlayer != null) {
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("播放错误", e.toString());
        }

    }

    private void setupBanner() {
        if (bannerView == null) {
            return;
        }
        // 2000 ms between slides.
        bannerView.setAutoPalyTime(2000);
        bannerView.setAutoPlayAble(true);

        bannerView.setBannerData(bannerList);
        bannerView.loadImage((banner, model, view, position) -> {
            BannerBean bannerBean = (BannerBean) model;
            // Each item holds a drawable resource from initData; its getImageUrl value is what
            // ImageLoader loads into the view.
            ImageLoader.loadImage(getContext(), bannerBean.getImageUrl(), (ImageView) view);
        });
        bannerView.setOnItemClickListener((banner, model, view, position) -> {
            //第一张打开人气页，其它打开提现页
            if (position == 0) {
                EventReporter.reportPopularityPageShow("app_main_chat_group_banner");
                openActivity(getContext(), SentimentActivity.class);
            } else {
                EventReporter.reportWithdrawalPageShow("app_main_chat_group_banner");
                openActivity(getContext(), WithDrawActivity.class);
            }
        });
    }

    private void setupRecycler() {
        if (recyclerView == null) {
            return;
        }
        if (chatGroups == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chatAdapter);
        // The adapter gets the same chatGroups list that it was constructed with.
        chatAdapter.setNewData(chatGroups);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Fast repeat taps are ignored, so a double tap does not open two screens.
            if (isFastClick()) {
                return;
            }
            selectedGroup = (ChatGroupEntity) adapter.getItem(position);
            // Any row click clears the stored same-city unread count, not only a click on the
            // same-city row.
            MessagePrefs.getInstance(getContext()).setRegionUnread(0);
            selectedGroup.setUnreadMessage(0);
            selectedIndex = position;
            Intent intent = new Intent();
            switch (position) {
                case 0:
                    EventReporter.reportFamilyGroupPageShow();
                    intent.setClass(getContext(), ChatFamilyMessageActivity.class);
                    startActivityForResult(intent, 1023);
                    break;

                case 1:
                    // Poll replies stop updating row 1 until the same-city screen returns with
                    // RESULT_OK and request code 1024.
                    needRefresh = false;
                    EventReporter.reportLocalGroupPageShow();
                    intent.setClass(getContext(), ChatRegionMessageActivity.class);
                    startActivityForResult(intent, 1024);
                    break;

                case 2:
                    EventReporter.reportLocalGroupPageShowRepeat();
                    intent.setClass(getContext(), ChatSystemMessageActivity.class);
                    // Started without a result, so onActivityResult never updates the system row.
                    startActivity(intent);
                    break;
            }
        });
    }
}
