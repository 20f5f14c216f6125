package com.tencent.twisper.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.twisper.logic.bussiness.ChatUnread;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;

/**
 * Counts the records that came in and have not been seen, per chat and per kind of notice on a
 * whisper, in the chat database.
 */
public class UnreadManager {
    private final ChatDb db;

    public UnreadManager(ChatDb db) {
        this.db = db;
    }

    /** A chat message counts under its chat key, a notice under its type key. */
    static String keyOf(WhisperChatInfoBean bean, long owner) {
        return bean.msgType == 21 ? WhisperChatInfoBean.buildChatKey(bean.targetId, bean.senderId, bean.receiverId, owner)
                : "t" + WhisperChatInfoBean.getTypeKey(bean.targetId, bean.msgType);
    }

    public void addUnread(WhisperChatInfoBean bean) {
        String key = keyOf(bean, db.owner());
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT count FROM unread WHERE owner = ? AND chatKey = ?",
                new String[] {String.valueOf(db.owner()), key});
        int count = 0;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("owner", db.owner());
        values.put("chatKey", key);
        values.put("typeKey", WhisperChatInfoBean.getTypeKey(bean.targetId, bean.msgType));
        values.put("count", count + 1);
        database.insertWithOnConflict(ChatDb.TABLE_UNREAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks the record's chat, or its kind of notice on its whisper, as seen. */
    public void markRead(WhisperChatInfoBean bean) {
        deleteUnread(keyOf(bean, db.owner()));
    }

    /** Marks everything under the key as seen. */
    public void deleteUnread(String key) {
        db.getWritableDatabase().delete(ChatDb.TABLE_UNREAD, "owner = ? AND chatKey = ?",
                new String[] {String.valueOf(db.owner()), key});
    }

    public ArrayList getUnreadList() {
        ArrayList list = new ArrayList();
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT chatKey, typeKey, count FROM unread WHERE owner = ?",
                new String[] {String.valueOf(db.owner())});
        try {
            while (cursor.moveToNext()) {
                list.add(new ChatUnread(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int getTotal() {
        int total = 0;
        for (Object item : getUnreadList()) {
            total += ((ChatUnread) item).count;
        }
        return total;
    }
}
