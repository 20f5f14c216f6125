/*
 * Stores messages in one table keyed by owner and message id. The owner is the current account's
 * user id, read at each call, so every query and write sees only that account's rows. Message type
 * 21 marks chat messages and types 19 and 20 the notices. All queries turn rows back into beans
 * through one reader. The pull sequence number is kept per owner in a separate preferences file,
 * not in the database.
 */
package com.tencent.twisper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The whisper chat stream kept on the device, per account: chat messages and the notices of
 * comments and likes, plus the sequence number up to which the stream has been pulled.
 */
public class ChatDb extends SQLiteOpenHelper {
    static final String TABLE_CHAT = "chat";
    static final String TABLE_UNREAD = "unread";

    private final Context context;
    private final AccountMgr account;

    public ChatDb(Context context, AccountMgr account) {
        // Schema version 1. onUpgrade is empty, so raising the version would leave the existing
        // tables as they are.
        super(context, "tw_chat.db", null, 1);
        this.context = context;
        this.account = account;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key (owner, msgId) is what makes saveMsg replace a record that has the same
        // id.
        db.execSQL("CREATE TABLE chat (owner INTEGER, msgId INTEGER, chatKey TEXT, targetId INTEGER,"
                + " senderId INTEGER, receiverId INTEGER, msgType INTEGER, contentType INTEGER, content TEXT,"
                + " imagePath TEXT, imageUrl TEXT, time INTEGER, nick TEXT, gender INTEGER, avatarUrl TEXT,"
                + " sendError INTEGER, PRIMARY KEY (owner, msgId))");
        db.execSQL("CREATE TABLE unread (owner INTEGER, chatKey TEXT, typeKey INTEGER, count INTEGER,"
                + " PRIMARY KEY (owner, chatKey))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    long owner() {
        // Read on each call, so after the account changes, the same ChatDb reads and writes the
        // new user's rows.
        return account.userId;
    }

    /** Adds the record, or replaces the one with its message id. */
    public void saveMsg(WhisperChatInfoBean bean) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("msgId", bean.msgId);
        // The chat key is built from the whisper, both parties and the owner. queryChat filters by
        // it and querySessions groups by it.
        values.put("chatKey", WhisperChatInfoBean.buildChatKey(bean.targetId, bean.senderId, bean.receiverId, owner()));
        values.put("targetId", bean.targetId);
        values.put("senderId", bean.senderId);
        values.put("receiverId", bean.receiverId);
        values.put("msgType", bean.msgType);
        values.put("contentType", bean.contentType);
        values.put("content", bean.content);
        values.put("imagePath", bean.imagePath);
        values.put("imageUrl", bean.imageUrl);
        values.put("time", bean.time);
        values.put("nick", bean.nick);
        values.put("gender", bean.gender);
        // Only the first avatar URL is kept; with no profile or no URLs the column is null.
        values.put("avatarUrl", bean.profile == null || bean.profile.avatarUrls.isEmpty() ? null : (String) bean.profile.avatarUrls.get(0));
        values.put("sendError", bean.sendError);
        // Replace deletes the old row and inserts this one, so every column comes from the new
        // bean.
        getWritableDatabase().insertWithOnConflict(TABLE_CHAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMsg(long whisperId, long toUserId, long msgId) {
        // The row must match the owner, the whisper and the message id, and the other user may be
        // either the sender or the receiver.
        getWritableDatabase().delete(TABLE_CHAT, "owner = ? AND targetId = ? AND msgId = ? AND (receiverId = ? OR senderId = ?)",
                new String[] {String.valueOf(owner()), String.valueOf(whisperId), String.valueOf(msgId),
                        String.valueOf(toUserId), String.valueOf(toUserId)});
    }

    /**
     * One page of a chat, oldest first; page 0 holds the newest records.
     */
    public ArrayList queryChat(String chatKey, int pageIndex, int pageSize) {
        // Sorted newest first so OFFSET counts back from the latest message; msgId breaks ties in
        // time. Example: pageSize 20, page 1 skips the 20 newest and takes the next 20, which the
        // reverse then puts oldest first.
        ArrayList list = query("SELECT * FROM chat WHERE owner = ? AND chatKey = ? AND msgType = 21 ORDER BY time DESC, msgId DESC LIMIT ? OFFSET ?",
                String.valueOf(owner()), chatKey, String.valueOf(pageSize), String.valueOf(pageIndex * pageSize));
        Collections.reverse(list);
        return list;
    }

    /** The last message of every chat, newest chat first. */
    public ArrayList querySessions() {
        // SQLite fills a group's bare columns from the row holding MAX(time), so each chat yields
        // its latest message. read ignores the extra column.
        return query("SELECT *, MAX(time) FROM chat WHERE owner = ? AND msgType = 21 GROUP BY chatKey ORDER BY time DESC",
                String.valueOf(owner()));
    }

    /** The last notice of each kind on each whisper, newest first. */
    public ArrayList queryDynamics() {
        // Grouping by whisper and message type gives at most one row per whisper for each of the
        // two notice types.
        return query("SELECT *, MAX(time) FROM chat WHERE owner = ? AND msgType IN (19, 20) GROUP BY targetId, msgType ORDER BY time DESC",
                String.valueOf(owner()));
    }

    private ArrayList query(String sql, String... args) {
        ArrayList list = new ArrayList();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        // The cursor is closed even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private WhisperChatInfoBean read(Cursor c) {
        WhisperChatInfoBean bean = new WhisperChatInfoBean();
        bean.msgId = c.getLong(c.getColumnIndex("msgId"));
        bean.targetId = c.getLong(c.getColumnIndex("targetId"));
        bean.senderId = c.getLong(c.getColumnIndex("senderId"));
        bean.receiverId = c.getLong(c.getColumnIndex("receiverId"));
        // Narrowed back to byte to match the bean's fields.
        bean.msgType = (byte) c.getInt(c.getColumnIndex("msgType"));
        bean.contentType = (byte) c.getInt(c.getColumnIndex("contentType"));
        bean.content = c.getString(c.getColumnIndex("content"));
        bean.imagePath = c.getString(c.getColumnIndex("imagePath"));
        bean.imageUrl = c.getString(c.getColumnIndex("imageUrl"));
        bean.time = c.getLong(c.getColumnIndex("time"));
        bean.nick = c.getString(c.getColumnIndex("nick"));
        bean.gender = (byte) c.getInt(c.getColumnIndex("gender"));
        String avatar = c.getString(c.getColumnIndex("avatarUrl"));
        // A null column leaves profile null, so a message saved without an avatar reads back
        // without a profile.
        if (avatar != null) {
            bean.profile = new WhisperChatInfoBean.Profile();
            bean.profile.avatarUrls.add(avatar);
        }
        bean.sendError = c.getInt(c.getColumnIndex("sendError"));
        return bean;
    }

    /** The sequence number the next pull of the chat stream starts from. */
    public long getSeq() {
        // An account with no stored value starts from 0.
        return context.getSharedPreferences("tw_chat", Context.MODE_PRIVATE).getLong("seq_" + owner(), 0);
    }

    public void setSeq(long seq) {
        // commit writes synchronously, so the value is stored by the time setSeq returns.
        context.getSharedPreferences("tw_chat", Context.MODE_PRIVATE).edit().putLong("seq_" + owner(), seq).commit();
    }
}
