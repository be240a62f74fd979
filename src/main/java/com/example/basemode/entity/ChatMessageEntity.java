/*
 * Holds one batch of message records together with a lastMsgId string, each readable and
 * replaceable; nothing here relates the id to the records.
 */
package com.example.basemode.entity;

import java.util.List;

public class ChatMessageEntity {

    private String lastMsgId;

    private List<MessageEntity> records;



    public String getLastMsgId() {
        return lastMsgId;
    }

    public List<MessageEntity> getRecords() {
        return records;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setRecords(List<MessageEntity> records) {
        this.records = records;
    }
}
