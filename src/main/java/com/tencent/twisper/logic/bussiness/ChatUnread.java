package com.tencent.twisper.logic.bussiness;

/**
 * The count of unread records of one chat (by chat key) or one kind of notice on one whisper (by
 * type key).
 */
public class ChatUnread {
    String chatKey;
    int typeKey;
    public int count;

    public ChatUnread(String chatKey, int typeKey, int count) {
        this.chatKey = chatKey;
        this.typeKey = typeKey;
        this.count = count;
    }

    public String getChatKey() {
        return chatKey;
    }

    public int getTypeKey() {
        return typeKey;
    }
}
