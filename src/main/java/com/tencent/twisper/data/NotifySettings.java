package com.tencent.twisper.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which whisper records are announced in the notification bar: chat messages, comments, likes and
 * whispers posted nearby. The switches change in memory; save keeps them.
 */
public class NotifySettings {
    private final SharedPreferences prefs;
    public boolean notifyChat;
    public boolean notifyComment;
    public boolean notifyPrize;
    public boolean notifyAround;

    public NotifySettings(Context context) {
        prefs = context.getSharedPreferences("tw_notify", Context.MODE_PRIVATE);
        notifyChat = prefs.getBoolean("chat", true);
        notifyComment = prefs.getBoolean("comment", true);
        notifyPrize = prefs.getBoolean("prize", true);
        notifyAround = prefs.getBoolean("around", true);
    }

    public void save() {
        prefs.edit().putBoolean("chat", notifyChat).putBoolean("comment", notifyComment)
                .putBoolean("prize", notifyPrize).putBoolean("around", notifyAround).commit();
    }

    /** Whether a record of this kind (19 comment, 20 like, 21 chat) is announced. */
    public boolean isNotified(byte msgType) {
        return msgType == 19 ? notifyComment : msgType == 20 ? notifyPrize : msgType == 21 && notifyChat;
    }
}
