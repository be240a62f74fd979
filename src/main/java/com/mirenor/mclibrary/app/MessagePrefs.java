/*
 * Keeps recent chat state in memory backed by PreferenceUtils: a receive count, the last message
 * id, type, content and sender nickname for the region and family groups, a message file path and
 * a send time. Each setter writes the preference and then the field; each getter reloads from the
 * preference whenever the field still holds its empty value, 0 for numbers and null or empty for
 * strings. The singleton keeps the Context from the latest getInstance call and uses it for every
 * read and write.
 */
package com.mirenor.mclibrary.app;

import android.content.Context;
import android.text.TextUtils;

import com.mirenor.mclibrary.util.PreferenceUtils;

public class MessagePrefs {

    private static MessagePrefs instance;
    /**
     * Overwritten on every getInstance call, so preference access always uses the most recently
     * passed Context.
     */
    private static Context context;

    // 领取数量；
    private int receiveNumber;
    // 群内最新消息id
    private String regionLastMessageId;
    // 最新消息id，界面显示用
    private String showRegionLastMessageId;
    // 群内最新未读消息数 ;
    private int regionUnread;
    // 群内最新消息类型 ;
    private int regionLastMessageType;
    // 群内最新消消息内容；
    private String regionLastMessageContent;
    // 群内最新消消息内容发送人昵称
    private String regionLastMessageNickName;

    // 家族群最新消息id
    private String familyLastMessageId;
    // 群内最新消息类型 ;
    private int familyLastMessageType;
    // 群内最新消消息内容；
    private String familyLastMessageContent;
    // 群内最新消消息内容发送人昵称
    private String familyLastMessageNickName;
    // 家族群消息文件路径
    private String familyMessageFilePath;
    // 发送消息时间
    private long sendMessageTime;

    private MessagePrefs() {
    }

    public static MessagePrefs getInstance(Context context) {

        // Set before the null check so even an existing instance switches to the new context.
        MessagePrefs.context = context;

        if (instance == null) {
            synchronized (MessagePrefs.class) {
                if (instance == null) {
                    instance = new MessagePrefs();
                }
            }
        }
        return instance;
    }

    public int getReceiveNumber() {
        // 0 counts as not loaded, so a stored count of 0 is read again on every call; once a
        // nonzero value is cached it is returned without a read.
        if (receiveNumber == 0) {
            receiveNumber = PreferenceUtils.getInt(context, "user_receive_number", 0);
        }
        return receiveNumber;
    }

    public void setReceiveNumber(int receiveNumber) {
        // Written to preferences before the field so store and cache agree after the call; the key
        // strings must stay unchanged or values stored earlier can no longer be read.
        PreferenceUtils.putInt(context, "user_receive_number", receiveNumber);
        this.receiveNumber = receiveNumber;
    }
    public void setRegionLastMessageId(String param) {
        PreferenceUtils.putString(context, "user_region_last_message_id", param);
        this.regionLastMessageId = param;
    }

    // 群内最新未读消息数
    public void setRegionUnread(int param) {
        PreferenceUtils.putInt(context, "user_region_message_unread", param);
        regionUnread = param;
    }

    public String getRegionLastMessageId() {
        // An empty string means not cached, so the getter reads "user_region_last_message_id" with
        // "" as the default and caches that result.
        if (TextUtils.isEmpty(regionLastMessageId)) {
            regionLastMessageId = PreferenceUtils.getString(context, "user_region_last_message_id", "");
        }
        return regionLastMessageId;
    }

    public void setShowRegionLastMessageId(String param) {
        // Uses a separate key from the region last id, so the displayed id can differ from the
        // latest one.
        PreferenceUtils.putString(context, "show_user_region_last_message_id", param);
        this.showRegionLastMessageId = param;
    }

    public String getShowRegionLastMessageId() {
        if (TextUtils.isEmpty(showRegionLastMessageId)) {
            showRegionLastMessageId = PreferenceUtils.getString(context, "show_user_region_last_message_id", "");
        }
        return showRegionLastMessageId;
    }


    // 群内最新消息类型
    public void setRegionLastMessageType(int param) {
        PreferenceUtils.putInt(context, "user_region_last_message_type", param);
        this.regionLastMessageType = param;
    }

    // 群内最新消息类型，默认 1
    public int getRegionLastMessageType() {
        // 0 means not cached and the default for a missing key is 1, e.g. with nothing stored the
        // first call returns 1 and caches it; after setRegionLastMessageType(0) every call
        // re-reads the preference.
        if (regionLastMessageType == 0) {
            regionLastMessageType = PreferenceUtils.getInt(context, "user_region_last_message_type", 1);
        }
        return regionLastMessageType;
    }

    // 群内最新稍消息内容
    public void setRegionLastMessageContent(String param) {
        PreferenceUtils.putString(context, "user_region_last_message_content", param);
        regionLastMessageContent = param;
    }

    // 群内最新稍消息内容
    public String getRegionLastMessageContent() {
        if (TextUtils.isEmpty(regionLastMessageContent)) {
            // The default text is cached when nothing is stored; because "" counts as missing,
            // setting empty content makes every call re-read the preference.
            regionLastMessageContent = PreferenceUtils.getString(context, "user_region_last_message_content", "红包福利官:欢迎来到红包群！");
        }
        return regionLastMessageContent;
    }

    // 群内最新稍消息内容发送人昵称
    public void setRegionLastMessageNickName(String param) {
        // The key is spelled "user_region_last_message_nike_name" here and in the getter; both
        // must change together.
        PreferenceUtils.putString(context, "user_region_last_message_nike_name", param);
        regionLastMessageNickName = param;
    }

    // 群内最新消息未读数量
    public int getRegionUnread() {
        // Same zero-means-unloaded rule as getReceiveNumber.
        if (regionUnread == 0) {
            regionUnread = PreferenceUtils.getInt(context, "user_region_message_unread", 0);
        }
        return regionUnread;
    }

    // 群内最新稍消息内容发送人昵称
    public String getRegionLastMessageNickName() {
        if (TextUtils.isEmpty(regionLastMessageNickName)) {
            regionLastMessageNickName = PreferenceUtils.getString(context, "user_region_last_message_nike_name", "");
        }
        return regionLastMessageNickName;
    }

    /** 家族群会话消息文件存储路径 */
    public void setFamilyMessageFilePath(String param) {
        PreferenceUtils.putString(context, "user_family_message_file_path", param);
        this.familyMessageFilePath = param;
    }

    public String getFamilyMessageFilePath() {
        // Returns "" while no path has been stored, and re-reads the preference on each such call.
        if (TextUtils.isEmpty(familyMessageFilePath)) {
            familyMessageFilePath = PreferenceUtils.getString(context, "user_family_message_file_path", "");
        }
        return familyMessageFilePath;
    }

    /** 家族群会话最新消息id */
    public void setFamilyLastMessageId(String param) {
        PreferenceUtils.putString(context, "user_family_last_message_id", param);
        this.familyLastMessageId = param;
    }

    public String getFamilyLastMessageId(){
        if (TextUtils.isEmpty(familyLastMessageId)) {
            familyLastMessageId = PreferenceUtils.getString(context, "user_family_last_message_id", "");
        }
        return familyLastMessageId;
    }
    public void setFamilyLastMessageType(int param) {
        PreferenceUtils.putInt(context, "user_family_last_message_type", param);
        this.familyLastMessageType = param;
    }

    public int getFamilyLastMessageType(){
        // Mirrors getRegionLastMessageType with its own key: 0 triggers a read that defaults to 1.
        if(familyLastMessageType == 0){
            familyLastMessageType = PreferenceUtils.getInt(context,"user_family_last_message_type",1);
        }
        return familyLastMessageType;
    }

    public void setFamilyLastMessageContent(String param){
        PreferenceUtils.putString(context,"user_family_last_message_content",param);
        this.familyLastMessageContent = param;
    }

    public String getFamilyLastMessageContent() {
        if(TextUtils.isEmpty(familyLastMessageContent)){
            // A placeholder text is the default when nothing is stored, cached after the first
            // read.
            familyLastMessageContent = PreferenceUtils.getString(context, "user_family_last_message_content", "群内最新消息");
        }
        return familyLastMessageContent;
    }
    public void setFamilyLastMessageNickName(String param) {
        // Shares the "nike_name" key spelling with getFamilyLastMessageNickName.
        PreferenceUtils.putString(context, "user_family_last_message_nike_name", param);
        this.familyLastMessageNickName = param;
    }

    public String getFamilyLastMessageNickName(){
        if (TextUtils.isEmpty(familyLastMessageNickName)) {
            familyLastMessageNickName = PreferenceUtils.getString(context, "user_family_last_message_nike_name", "");
        }
        return familyLastMessageNickName;
    }

    //更新发送消息时间
    public void setSendMessageTime(long param) {
        PreferenceUtils.putLong(context, "user_send_message_time", param);
        this.sendMessageTime = param;
    }

    //获取发送消息时间
    public long getSendMessageTime() {
        // 0 means not loaded; with nothing stored the getter returns 0 and reads again on the next
        // call.
        if (sendMessageTime == 0) {
            sendMessageTime = PreferenceUtils.getLong(context, "user_send_message_time", 0L);
        }
        return sendMessageTime;
    }

}
