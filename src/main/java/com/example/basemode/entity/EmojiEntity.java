package com.example.basemode.entity;

/**
 * An emoji: its drawable and the text code, such as "[:1]", that stands for it in a message.
 */
public class EmojiEntity {

    /**
     * A drawable resource id.
     */
    private int emojiRes;
    private String emojiStr;

    public EmojiEntity(int emojiRes, String emojiStr) {
        this.emojiRes = emojiRes;
        this.emojiStr = emojiStr;
    }

    public int getEmojiRes() {
        return emojiRes;
    }

    public String getEmojiStr() {
        return emojiStr;
    }
}
