/*
 * Caches the private-message main page for one user in that user's own SQLite database, spread
 * over three tables linked by roomId: rooms, member accounts and each room's message. Saving walks
 * each STMainPageInfo and writes the room, then its members, then its message, optionally after
 * wiping all three tables first. Loading reads back at most 15 rooms and rebuilds each room's
 * members and message with one extra query per table. The constructor opens the database and
 * creates the tables, so construction does disk work on the calling thread.
 */
package com.tencent.weibo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.STMainPageInfo;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STSimpleRoomInfo;

import java.util.ArrayList;

public class PrivateMsgDb extends DbHelper {
	
	/**
	 * Field initializers run after super() returns and before createTables, so the names are
	 * already set when the tables are created.
	 */
	private String roomTable = DatabaseSql.getPrivateMsgRoomInfoName("mainpage"),
                   msgTable = DatabaseSql.getPrivateMsgListName("mainpage"),
                   accountTable = DatabaseSql.getRoomMemberAccountName("mainpage");
            
	public PrivateMsgDb(Context ctx, String uid) {
		// If the stored database has a version below 31, the first getWritableDatabase call runs
		// DbHelper.onUpgrade, which drops every table before the create statements run.
		super(ctx, DatabaseSql.getMsgListDbName(uid), null, 31);
		createTables();
	}
    
    /**创建表
     */
    private void createTables() {
        // This open triggers onCreate or onUpgrade, so it must come before the create statements.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DatabaseSql.getRoomCreateSql(roomTable));
        db.execSQL(DatabaseSql.getRoomMemberCreateSql(accountTable));
        db.execSQL(DatabaseSql.getRoomMsgCreateSql(msgTable));
    }
	
	/**保存私信页信息
	 * @param isMainPage 标记保存的页是否为首页，每次拉取首页数据库都会清空
	 * @param mainPage 数据源
	 */
	public void saveMainPages(boolean isMainPage, ArrayList<STMainPageInfo> mainPage) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// The deletes and inserts commit together; if saveMainPagesTo throws,
			// setTransactionSuccessful is skipped and endTransaction rolls everything back, the
			// wipe included.
			db.beginTransaction();
			saveMainPagesTo(isMainPage, mainPage, db);
			db.setTransactionSuccessful();
		} finally {
			// db is still null only if opening failed, and in that case no transaction was begun.
			if (db != null){
				db.endTransaction();
			}
		}
	}

	/**保存到私信页
	 * @param isMainPage 是否首页
	 */
	public void saveMainPagesTo(boolean isMainPage,
			ArrayList<STMainPageInfo> page, SQLiteDatabase db) {
		// No transaction is begun here, so a caller passing its own db controls atomicity; with
		// isMainPage false, existing rows stay and rows are only inserted, never updated.
		if (isMainPage) { // 删除旧的主页信息
			resetRoomTable(db);
			resetAccountTable(db);
			resetMsgTable(db);
		}
		// page must not be null; an empty list after a wipe leaves all three tables empty.
		for (STMainPageInfo info : page) {
			saveMainPage(db, info);
		}
	}

	private void resetRoomTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(roomTable));
    }
    private void resetAccountTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(accountTable));
    }
	private void resetMsgTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(msgTable));
    }

	private void saveMainPage(SQLiteDatabase db, STMainPageInfo info) {
		// Member and message rows carry the room's id, which is what ties them to the room on
		// loading; roomInfo, its member list and roomMsg must all be non-null.
		insertRoom(db, info.roomInfo, info.roomMsgUnReadCount,
				info.roomMsgTotalCount);
		insertAccounts(db, info.roomInfo.roomMembers, info.roomInfo.roomId);
		insertMsg(db, info.roomMsg, info.roomInfo.roomId);
	}

	private void insertRoom(SQLiteDatabase db, STSimpleRoomInfo roomInfo,
			int roomMsgUnReadCount, int roomMsgTotalCount) {
		ContentValues cv = new ContentValues();
		cv.put("roomId", roomInfo.roomId);
		cv.put("roomName", roomInfo.roomName);
		cv.put("roomLogo", roomInfo.roomLogo);
		cv.put("roomCreater", roomInfo.roomCreater);
		cv.put("roomUpdateTimestamp", roomInfo.roomUpdateTimestamp);
		cv.put("roomMsgUnReadCount", roomMsgUnReadCount);
		cv.put("roomMsgTotalCount", roomMsgTotalCount);
		// SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so a failed
		// insert does not abort the surrounding transaction.
		db.insert(roomTable, null, cv);
	}

	private void insertAccounts(SQLiteDatabase db,
			ArrayList<STPrivateMsgAccountInfo> accounts, String roomId) {
		// Each member gets its own row; an empty member list inserts nothing.
		for (STPrivateMsgAccountInfo info : accounts) {
			ContentValues cv = new ContentValues();
			cv.put("roomId", roomId);
			cv.put("account_id", info.id);
			cv.put("nickName", info.nickName);
			cv.put("isVIP", info.isVIP);
			cv.put("isForbbiden", info.isForbbiden);
			cv.put("gender", info.gender);
			cv.put("faceUrl", info.faceUrl);
			cv.put("integral_level", info.integralLevel);
			cv.put("member_vip_level", info.memberVipLevel);
			cv.put("is_valid_member_vip", info.isValidMemberVip);
			db.insert(accountTable, null, cv);
		}
	}
	
	private void insertMsg(SQLiteDatabase db, STPrivateMsg msg, String roomId) {
		ContentValues cv = new ContentValues();
		cv.put("roomId", roomId);
		cv.put("readFlag", msg.readFlag);
		cv.put("source", msg.source);
		cv.put("title", msg.title);
		cv.put("type", msg.type);
		cv.put("subType", msg.subType);
		cv.put("uuid", msg.uuid);
		cv.put("action", msg.action);
		cv.put("msg_id", msg.msgId);
		cv.put("time", msg.time);
		cv.put("author", msg.author);
		cv.put("content", msg.content);
		// Only the first image URL and the first audio are kept and any further entries are
		// dropped, so loadPrivateMsg rebuilds at most one of each.
		if (msg.imageUrls != null && msg.imageUrls.size() > 0){
			cv.put("img_url", msg.imageUrls.get(0));
		}
	    if(msg.audios != null && msg.audios.size() > 0) {
            Audio audio = msg.audios.get(0);
            cv.put("audio_url", audio.url);
            cv.put("audio_name", audio.name);
            cv.put("audio_author", audio.author);
            cv.put("audio_source", audio.source);
            cv.put("audio_shortUrl", audio.shortUrl);
            cv.put("audio_time", audio.audioTime);
        }
		db.insert(msgTable, null, cv);
	}
	
	/** 清除未读标志
	 * @param roomId 
	 */
	public void clearUnreadCount(String roomId) {
        SQLiteDatabase db = getWritableDatabase();
		StringBuffer sb = new StringBuffer();
        sb.append("update ");
        sb.append(roomTable);
        sb.append(" set ");
        sb.append("roomMsgUnReadCount");
        sb.append(" = 0");
        sb.append(" where ");
        sb.append("roomId");
        sb.append(" = ?");
		String sql = sb.toString();
        
		// This update runs outside any transaction, with roomId bound as an argument; an unknown
		// roomId updates no rows.
		db.execSQL(sql, new Object[] { roomId });
	}
	
	/**从数据库删除指定房间
	 * @param roomId 房间ID
	 * @return true删除成功
	 */
	public boolean deleteRoom(String roomId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The three deletes commit together or not at all.
			db.delete(roomTable, "roomId=?", new String[] { roomId });
			db.delete(accountTable, "roomId=?", new String[] { roomId });
			db.delete(msgTable, "roomId=?", new String[] { roomId });
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		// Returns true whenever it returns normally; a failure shows up as an exception, not as
		// false.
		return true;
	}
    
    /**从数据库中读取私信首页
     */
    public ArrayList<STMainPageInfo> getMainPageInfos() {
        ArrayList<STMainPageInfo> ret = new ArrayList<STMainPageInfo>();
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<RoomRecord> rooms = loadRooms(db);
        for (RoomRecord room : rooms) {
            STMainPageInfo page = new STMainPageInfo();
            page.roomInfo = room.roomInfo;
            page.roomMsgUnReadCount = room.unreadCount;
            page.roomMsgTotalCount = room.totalCount;
            page.roomMsg = room.roomMsg;
            ret.add(page);
        }
        return ret;
    }

	public ArrayList<RoomRecord> loadRooms(SQLiteDatabase db) {
		Cursor cursor = null;
		ArrayList<RoomRecord> rooms = new ArrayList<RoomRecord>();
		try {
			// "0,15" means offset 0 and at most 15 rooms; each room then costs two more queries
			// while this cursor stays open, so 15 rooms make 31 queries.
			cursor = db.query(roomTable, null, null,
			        null, null, null, null, "0,15");
			while (cursor.moveToNext()) {
				RoomRecord room = new RoomRecord();
				STSimpleRoomInfo roomInfo = new STSimpleRoomInfo();
				roomInfo.roomId = cursor.getString(cursor
						.getColumnIndex("roomId"));
				roomInfo.roomName = cursor.getString(cursor
						.getColumnIndex("roomName"));
				roomInfo.roomLogo = cursor.getString(cursor
						.getColumnIndex("roomLogo"));
				roomInfo.roomCreater = cursor.getString(cursor
						.getColumnIndex("roomCreater"));
				roomInfo.roomUpdateTimestamp = cursor.getInt(cursor
						.getColumnIndex("roomUpdateTimestamp"));
				int roomMsgUnReadCount = cursor.getInt(cursor
						.getColumnIndex("roomMsgUnReadCount"));
				int roomMsgTotalCount = cursor.getInt(cursor
						.getColumnIndex("roomMsgTotalCount"));

				room.totalCount = roomMsgTotalCount;
				room.unreadCount = roomMsgUnReadCount;
				// Members and message are looked up by the room id read just above, matching the
				// roomId that saveMainPage wrote.
				roomInfo.roomMembers = loadAccounts(db, roomInfo.roomId);
				STPrivateMsg roomMsg = loadPrivateMsg(db, roomInfo.roomId);
				room.roomMsg = roomMsg;
				room.roomInfo = roomInfo;
				rooms.add(room);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rooms;
	}

	public STPrivateMsg loadPrivateMsg(SQLiteDatabase db, String roomId) {
		// The result is never null: with no matching row the message keeps its defaults and roomId
		// is not set.
		STPrivateMsg msg = new STPrivateMsg();
		Cursor cursor = null;
		try {
			String[] args = new String[] { roomId };
			cursor = db.query(msgTable, null, "roomId = ? ", args, null, null, null);
			// Each row overwrites the same object, so if a room has several rows, the last row
			// read wins.
			while (cursor.moveToNext()) {
				msg.roomId = roomId;
				msg.readFlag = (byte) cursor.getInt(cursor.getColumnIndex("readFlag"));
				msg.source = (byte) cursor.getInt(cursor.getColumnIndex("source"));
				msg.title = cursor.getString(cursor.getColumnIndex("title"));
				msg.type = (byte) cursor.getInt(cursor.getColumnIndex("type"));
				msg.subType = (byte) cursor.getInt(cursor.getColumnIndex("subType"));
				msg.uuid = cursor.getInt(cursor.getColumnIndex("uuid"));
				msg.action = cursor.getString(cursor.getColumnIndex("action"));
				msg.msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
				msg.time = cursor.getInt(cursor.getColumnIndex("time"));
				msg.author = cursor.getString(cursor.getColumnIndex("author"));
				msg.content = cursor.getString(cursor.getColumnIndex("content"));
				String url = cursor.getString(cursor.getColumnIndex("img_url"));
				// A null or empty URL leaves imageUrls untouched, matching a save that stored no
				// image.
				if(!TextUtils.isEmpty(url)) {
				    msg.imageUrls = new ArrayList<String>();
                    msg.imageUrls.add(url);
				}
				String audioUrl = cursor.getString(cursor
						.getColumnIndex("audio_url"));
				if (!TextUtils.isEmpty(audioUrl)) {
				    Audio audio = new Audio();
				    audio.url = audioUrl;
                    audio.name = cursor.getString(cursor.getColumnIndex("audio_name"));
                    // audio_time is read with getShort, so only values from -32768 to 32767 come
                    // back unchanged.
                    audio.audioTime = cursor.getShort(cursor.getColumnIndex("audio_time"));
                    audio.author = cursor.getString(cursor.getColumnIndex("audio_author"));
                    audio.source = cursor.getString(cursor.getColumnIndex("audio_source"));
                    audio.shortUrl = cursor.getString(cursor.getColumnIndex("audio_shortUrl"));
                    msg.audios = new ArrayList<Audio>();
                    msg.audios.add(audio);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msg;
	}

	public ArrayList<STPrivateMsgAccountInfo> loadAccounts(SQLiteDatabase db,
			String roomId) {
		// A room with no members returns an empty list, not null.
		ArrayList<STPrivateMsgAccountInfo> accounts = new ArrayList<STPrivateMsgAccountInfo>();
		Cursor cursor = null;
		try {
			String[] args = new String[] { roomId };
			cursor = db.query(accountTable, null, "roomId = ? ", args, null, null, null);
			while (cursor.moveToNext()) {
				STPrivateMsgAccountInfo account = new STPrivateMsgAccountInfo();
				account.id = cursor.getString(cursor.getColumnIndex("account_id"));
				account.nickName = cursor.getString(cursor.getColumnIndex("nickName"));
				account.isVIP = (byte) cursor.getInt(cursor.getColumnIndex("isVIP"));
				account.isForbbiden = (byte) cursor.getInt(cursor.getColumnIndex("isForbbiden"));
				account.gender = cursor.getInt(cursor.getColumnIndex("gender"));
				account.faceUrl = cursor.getString(cursor.getColumnIndex("faceUrl"));
				account.integralLevel = cursor.getInt(cursor.getColumnIndex("integral_level"));
				account.memberVipLevel = cursor.getInt(cursor.getColumnIndex("member_vip_level"));
				account.isValidMemberVip = (byte) cursor.getInt(cursor.getColumnIndex("is_valid_member_vip"));
				accounts.add(account);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return accounts;
	}
	
	public boolean updateMsgContent(String roomId, PrivateMsgPageItem data,
			boolean isafter) {
	    // With nothing to clear and no data item, the database is not touched and true is still
	    // returned.
	    if(!isafter && data == null) {
	        return true;
	    }
	    try {
	        SQLiteDatabase db = getWritableDatabase();
	        StringBuffer sb = new StringBuffer();
	        ArrayList<Object> args = new ArrayList<Object>();
	        sb.append("update ");
	        sb.append(msgTable);
	        sb.append(" set ");
	        // isafter blanks content and leaves time alone; otherwise content takes data.thumbUrl
	        // and time takes data.audioDuration.
	        if(isafter) {
	            sb.append("content");
	            sb.append(" = \"\"");
	        } else {
	            sb.append("content");
	            sb.append(" = ? , ");
	            args.add(data.thumbUrl);
	            sb.append("time");
	            sb.append(" = ");
	            // audioDuration is written into the SQL text, not bound: a value of 12 gives "set
	            // content = ? , time = 12  where roomId = ?" with the arguments [thumbUrl,
	            // roomId].
	            sb.append(data.audioDuration);
	            sb.append(" ");
	        }
	        sb.append(" where ");
	        sb.append("roomId");
	        sb.append(" = ?");
	        // roomId is added last so the argument order matches the placeholder order.
	        args.add(roomId);
	        String sql = sb.toString();
	        // This updates every message row of the room; an unknown roomId changes nothing.
	        db.execSQL(sql, args.toArray());
	    } catch(Exception e) {
	    }
        // Failures are swallowed, so true means only that the call finished, not that any row
        // changed.
        return true;
    }
}
