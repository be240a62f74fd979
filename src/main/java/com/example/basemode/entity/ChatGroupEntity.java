/*
 * Describes one chat group for display: its name, the last message's text, sender name and type,
 * and an unread count, all mutable through setters.
 */
package com.example.basemode.entity;

//聊天组群
public class ChatGroupEntity {

    public String getLastMessageUserName() {
        return lastMessageUserName;
    }

    public void setLastMessageUserName(String lastMessageUserName) {
        this.lastMessageUserName = lastMessageUserName;
    }

    //最后一条消息的发送人名字，显示在界面上给用户看
    private String lastMessageUserName = "";

    private String groupName;

    //最后一条信息的内容，显示在默认界面给用户看
    private String lastMessageContent;

    /**
     * Stored as given; nothing here keeps it non-negative.
     */
    private int unreadMessage; //未读消息数量

    //聊天消息的类型
    private int messageType;

    /**
     * Argument order differs from field order: message fills lastMessageContent, type fills
     * messageType, and userName replaces the empty-string default of lastMessageUserName, even
     * when userName is null.
     */
    public ChatGroupEntity(String groupName, String message, int type, String userName, int unreadMessage) {

        this.groupName = groupName;
        this.lastMessageContent = message;
        this.messageType = type;
        this.unreadMessage = unreadMessage;
        this.lastMessageUserName = userName;
    }


    public String getGroupName() {
        return groupName;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }
}
