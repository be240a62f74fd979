/*
 * Carries one chat message between the group screens, their cache and the adapter. Instances
 * arrive from JSON or the message file, or are built by the sending constructor. The read flag is
 * what the group screens change after display, set when a red packet is opened.
 */
package com.example.basemode.entity;

/**
 * One chat message. type: 1 text, 2 emoji, 3 image, 4 red packet, 5 help card; selfOrOther: 1 own
 * message, 2 someone else's.
 */
public class MessageEntity {

    private String id;
    private int type;
    private String content;
    private String nickName;
    private String userIcon;
    private String openid;
    private int selfOrOther;
    /**
     * False until a screen marks the red packet opened, so a new message starts unread.
     */
    private boolean read;

    /**
     * A message the user sends: shown on the user's side.
     */
    public MessageEntity(String id, int type, String content, String nickName, String userIcon, String openid) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.nickName = nickName;
        this.userIcon = userIcon;
        this.openid = openid;
        // selfOrOther is fixed at 1 and read stays false, so a sent message starts as the user's
        // own and unread.
        this.selfOrOther = 1;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getOpenid() {
        return openid;
    }

    public int getSelfOrOther() {
        return selfOrOther;
    }

    public void setSelfOrOther(int selfOrOther) {
        this.selfOrOther = selfOrOther;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
