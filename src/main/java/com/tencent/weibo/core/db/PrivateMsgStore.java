/*
 * Stores and reads cached private-message chat rooms in a per-user SQLite database. It uses four
 * tables: room rows, message rows, room accounts and room members. Writes go through saveRoom or
 * updateRoomMsgs, which run writeRoom inside a transaction. writeRoom can wipe a room's history
 * first, then adds a placeholder room row if none exists, inserts messages, and inserts any
 * accounts not yet stored for that room. Reads take one readable database and combine
 * queryRoomInfo, the paged message queries and queryAccounts into a RoomDetail, RoomContent or
 * RoomBrief.
 */
package com.tencent.weibo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STSimpleRoomInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class PrivateMsgStore extends DbHelper {
	/**
	 * Room rows, looked up by roomId, holding name, logo, creator, update timestamp and the
	 * roomShild flag.
	 */
	private String roomTable;
	/**
	 * Message rows tagged with roomId; the same msg_id can be stored more than once until
	 * removeDuplicateMsgs prunes it.
	 */
	private String msgTable;
	/**
	 * Read by queryRoomInfo to fill roomMembers; writeRoom inserts into accountTable only, and
	 * cleanHistory does not clear this table.
	 */
	private String memberTable;
	/**
	 * Per-room account rows written by writeRoom and read for the accounts lists of RoomDetail,
	 * RoomContent and RoomBrief.
	 */
	private String accountTable;

	/**
	 * The database name depends only on userName. The four table names are built from the fixed
	 * prefix and the type byte. Tables are created on every construction.
	 */
	public PrivateMsgStore(Context context, String userName, byte type) {
		super(context, DatabaseSql.getMsgListDbName(userName), null, 31);
		roomTable = DatabaseSql.getRoomInfoTableName("sessionpage_", type);
		msgTable = DatabaseSql.getPrivateMsgListTableName("sessionpage_", type);
		memberTable = DatabaseSql.getRoomMemberAccountTableName("sessionpage_", type);
		accountTable = DatabaseSql.getRefAccountTableName("sessionpage_", type);
		// Must run after the four names are assigned, since the create statements read them.
		createTables();
	}
	
	/**
	 * Deletes a message only when both msg_id and roomId match, in its own transaction. The null
	 * check in finally covers getWritableDatabase throwing before any transaction was begun.
	 */
	public void deleteMsg(long msgId, String roomId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			String whereClause = "msg_id= ? and roomId = ?";
			String[] whereArgsId = { String.valueOf(msgId), roomId };
			db.delete(msgTable, whereClause, whereArgsId);
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Deletes all listed msg_ids within roomId in one statement. msgIds must hold at least one id,
	 * because the last element is read outside the loop to close the list. Example: ids [5, 9]
	 * build "msg_id in( '5','9' ) and roomId = ?".
	 */
	public void deleteMsgsByIds(String roomId, ArrayList<Long> msgIds) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("delete from ").append(msgTable).append(" where ").append("msg_id").append(" in( ");
			int len = msgIds.size();
			// Every id except the last gets a trailing comma; the last one is appended below,
			// together with the closing parenthesis.
			for (int i = 0; i < len - 1; ++i) {
				sb.append("'").append(msgIds.get(i)).append("'").append(",");
			}
			sb.append("'").append(msgIds.get(len - 1)).append("'").append(" ) and ").append("roomId").append(" = ?");
			// Only roomId is bound as an argument; the ids are already written into the SQL text
			// as quoted literals.
			db.execSQL(sb.toString(), new Object[] { String.valueOf(roomId) });
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Issues the create statements for all four tables; accountTable and memberTable get the same
	 * member schema. An SQLiteException is swallowed and skips every statement after the one that
	 * failed.
	 */
	private void createTables() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(DatabaseSql.getRoomCreateSql(roomTable));
			db.execSQL(DatabaseSql.getRoomMsgCreateSql(msgTable));
			db.execSQL(DatabaseSql.getRoomMemberCreateSql(accountTable));
			db.execSQL(DatabaseSql.getRoomMemberCreateSql(memberTable));
		} catch (SQLiteException e) {
		}
	}

	/**
	 * Returns a RoomDetail whose fields all stay null when no room row exists. Otherwise it adds
	 * the newest 10 messages as STPrivateMsg and the room's accountTable rows.
	 */
	public RoomDetail getRoomDetail(String roomId) {
		RoomDetail roomDetail = new RoomDetail();
		SQLiteDatabase db = getReadableDatabase();

		roomDetail.roomInfo = queryRoomInfo(db, roomId);
		if (roomDetail.roomInfo != null) {
			roomDetail.msgs = queryPrivateMsgs(db, roomId, 0);
			roomDetail.accounts = queryAccounts(db, roomId, accountTable);
		}
		return roomDetail;
	}
	
	/**
	 * Unlike getRoomDetail, this reads messages and accounts even without a room row; in that case
	 * roomId stays null and roomShield stays 0. Returns the newest page of 15 messages.
	 */
	public RoomContent getRoomContent(String roomId) {
		RoomContent roomContent = new RoomContent();
		SQLiteDatabase db = getReadableDatabase();
		STSimpleRoomInfo roomInfo = queryRoomInfo(db, roomId);
		if (roomInfo != null) {
			roomContent.roomId = roomInfo.roomId;
			roomContent.roomShield = roomInfo.roomShield;
		}
		// An id of 0 selects the newest page rather than a page before some time.
		roomContent.msgs = queryMsgs(db, roomId, 0);
		// accounts ends up null, not an empty list, when the room has no account rows.
		roomContent.accounts = toSimpleAccounts(queryAccounts(db, roomId, accountTable));
		return roomContent;
	}

	/**
	 * Same reads as getRoomContent, but without returning the roomId.
	 */
	public RoomBrief getRoomBrief(String roomId) {
		RoomBrief roomBrief = new RoomBrief();
		SQLiteDatabase db = getReadableDatabase();
		STSimpleRoomInfo roomInfo = queryRoomInfo(db, roomId);
		if (roomInfo != null) {
			roomBrief.roomShield = roomInfo.roomShield;
		}
		roomBrief.msgs = queryMsgs(db, roomId, 0);
		roomBrief.accounts = toSimpleAccounts(queryAccounts(db, roomId, accountTable));
		return roomBrief;
	}

	/**
	 * Loads an older page, with id acting as a time bound. Example: id 1700 returns up to 15
	 * messages whose time is below 1700, newest first. The caller passes the time of the oldest
	 * message it already shows.
	 */
	public RoomContent getRoomContentBefore(int id, String roomId) {
		RoomContent roomContent = new RoomContent();
		SQLiteDatabase db = getReadableDatabase();

		STSimpleRoomInfo roomInfo = queryRoomInfo(db, roomId);
		if (roomInfo != null) {
			roomContent.roomId = roomInfo.roomId;
			roomContent.roomShield = roomInfo.roomShield;
		}
		roomContent.msgs = queryMsgs(db, roomId, id);
		roomContent.accounts = toSimpleAccounts(queryAccounts(db, roomId, accountTable));
		return roomContent;
	}

	/**
	 * Returns up to 10 of the room's messages as STPrivateMsg, ordered by time from newest. An id
	 * above 0 keeps only times below id, for paging backward; an id of 0 or below returns the
	 * latest page.
	 */
	public ArrayList<STPrivateMsg> queryPrivateMsgs(SQLiteDatabase db, String roomId, int id) {
		ArrayList<STPrivateMsg> msgs = new ArrayList<STPrivateMsg>();

		Cursor cursor = null;
		try {
			if (id > 0) {
				String where = "time < ? and " + "roomId" + " = ?";
				String[] whereArgsId = { String.valueOf(id), roomId };
				// The limit "0,10" means offset 0 and at most 10 rows.
				cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time DESC", "0,10");
			} else {
				String where = "roomId" + " = ?";
				String[] whereArgsId = { roomId };
				cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time DESC", "0,10");
			}

			while (cursor.moveToNext()) {
				msgs.add(cursorToPrivateMsg(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return msgs;
	}

	/**
	 * Same paging as queryPrivateMsgs, but with pages of 15 and rows mapped to Msg through
	 * cursorToMsg.
	 */
	public ArrayList<Msg> queryMsgs(SQLiteDatabase db, String roomId, int id) {
		ArrayList<Msg> msgs = new ArrayList<Msg>();

		Cursor cursor = null;
		try {
			if (id > 0) {
				String where = "time < ? and " + "roomId" + " = ?";
				String[] whereArgsId = { String.valueOf(id), roomId };
				cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time DESC", "0,15");
			} else {
				String where = "roomId" + " = ?";
				String[] whereArgsId = { roomId };
				cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time DESC", "0,15");
			}

			while (cursor.moveToNext()) {
				msgs.add(cursorToMsg(cursor));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return msgs;
	}
	
	/**
	 * Copies each STPrivateMsgAccountInfo into a new SimpleAccount, field by field. Returns null,
	 * not an empty list, for a null or empty input.
	 */
	public ArrayList<SimpleAccount> toSimpleAccounts(ArrayList<STPrivateMsgAccountInfo>stPrivateMsgAccountInfos) {
		if (stPrivateMsgAccountInfos != null && stPrivateMsgAccountInfos.size() > 0) {
			ArrayList<SimpleAccount> simpleAccounts = new ArrayList<SimpleAccount>(stPrivateMsgAccountInfos.size());
			for (STPrivateMsgAccountInfo u : stPrivateMsgAccountInfos) {
				SimpleAccount s = new SimpleAccount();
				s.id = u.id;
				s.nickName = u.nickName;
				s.isVIP = u.isVIP;
				s.isForbbiden = u.isForbbiden;
				// gender is an int in the source and a byte here, so the cast keeps only its low 8
				// bits.
				s.gender = (byte)u.gender;
				s.faceUrl = u.faceUrl;
				s.integralLevel = u.integralLevel;
				s.memberVipLevel = u.memberVipLevel;
				s.isValidMemberVip = u.isValidMemberVip;
				simpleAccounts.add(s);
			}
			return simpleAccounts;
		}
		return null;
	}
	
	/**
	 * Maps the first room row for roomId and returns null when there is none. The members come
	 * from memberTable, not from accountTable.
	 */
	private STSimpleRoomInfo queryRoomInfo(SQLiteDatabase db, String roomId) {
		Cursor cursor = null;
		try {
			String where = "roomId" + " = ? ";
			String[] whereArgsId = { roomId };
			cursor = db.query(roomTable, null, where, whereArgsId, null, null, null);

			if (cursor.moveToNext()) {
				STSimpleRoomInfo roomInfo = new STSimpleRoomInfo();
				roomInfo.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
				roomInfo.roomName = cursor.getString(cursor.getColumnIndex("roomName"));
				roomInfo.roomLogo = cursor.getString(cursor.getColumnIndex("roomLogo"));
				roomInfo.roomCreater = cursor.getString(cursor.getColumnIndex("roomCreater"));
				// The column is spelled roomShild in the table.
				roomInfo.roomShield = (byte) cursor.getInt(cursor.getColumnIndex("roomShild"));
				roomInfo.roomUpdateTimestamp = cursor.getInt(cursor.getColumnIndex("roomUpdateTimestamp"));
				// Runs a second query on the same db while this cursor is still open.
				roomInfo.roomMembers = queryAccounts(db, roomInfo.roomId, memberTable);
				
				return roomInfo;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Lists every row of the given table for roomId. The parameter shadows the field, so the same
	 * mapper serves both accountTable and memberTable. Returns an empty list, never null, when
	 * nothing matches.
	 */
	public ArrayList<STPrivateMsgAccountInfo> queryAccounts(SQLiteDatabase db, String roomId, String accountTable) {
		ArrayList<STPrivateMsgAccountInfo> users = new ArrayList<STPrivateMsgAccountInfo>();

		String where = "roomId" + " = ? ";
		String[] whereArgsId = { roomId };
		Cursor cursor = null;
		try {
			cursor = db.query(accountTable, null, where, whereArgsId, null, null, null);
			while (cursor.moveToNext()) {
				STPrivateMsgAccountInfo user = new STPrivateMsgAccountInfo();
				user.id = cursor.getString(cursor.getColumnIndex("account_id"));
				user.nickName = cursor.getString(cursor.getColumnIndex("nickName"));
				user.isVIP = (byte) cursor.getInt(cursor.getColumnIndex("isVIP"));
				user.isForbbiden = (byte) cursor.getInt(cursor.getColumnIndex("isForbbiden"));
				user.gender = cursor.getInt(cursor.getColumnIndex("gender"));
				user.faceUrl = cursor.getString(cursor.getColumnIndex("faceUrl"));
				user.integralLevel = cursor.getInt(cursor.getColumnIndex("integral_level"));
				user.memberVipLevel = cursor.getInt(cursor.getColumnIndex("member_vip_level"));
				user.isValidMemberVip = (byte)cursor.getInt(cursor.getColumnIndex("is_valid_member_vip"));
				users.add(user);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return users;
	}
	
	/**
	 * Returns the room's message with the highest time, or null when the room has no messages.
	 */
	public STPrivateMsg getLatestMsg(String roomId) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			String where = "roomId" + " = ? ";
			String[] whereArgsId = { roomId };
			cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time DESC", "0,1");

			if (cursor.moveToNext()) {
				return cursorToPrivateMsg(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns the room's message with the lowest time, or null when the room has no messages.
	 */
	public STPrivateMsg getEarliestMsg(String roomId) {
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		try {
			String where = "roomId" + " = ? ";
			String[] whereArgsId = { roomId };
			cursor = db.query(msgTable, null, where, whereArgsId, null, null, "time ASC", "0,1");

			if (cursor.moveToNext()) {
				return cursorToPrivateMsg(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Maps the current row to an STPrivateMsg. imageUrls and audios are assigned only when img_url
	 * or audio_url is non-empty, and each then holds exactly one entry.
	 */
	private STPrivateMsg cursorToPrivateMsg(Cursor cursor) {
		STPrivateMsg msg = new STPrivateMsg();
		msg.roomId = cursor.getString(cursor.getColumnIndex("roomId"));
		msg.readFlag = (byte) cursor.getInt(cursor.getColumnIndex("readFlag"));
		msg.source = (byte) cursor.getInt(cursor.getColumnIndex("source"));
		msg.title = cursor.getString(cursor.getColumnIndex("title"));
		msg.type = (byte) cursor.getInt(cursor.getColumnIndex("type"));
		msg.subType = (byte) cursor.getInt(cursor.getColumnIndex("subType"));
		msg.uuid = cursor.getInt(cursor.getColumnIndex("uuid"));
		msg.action = cursor.getString(cursor.getColumnIndex("action"));
		msg.msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
		msg.time = cursor.getInt(cursor.getColumnIndex("time"));
		msg.author = cursor.getString(cursor.getColumnIndex("author"));
		msg.content = cursor.getString(cursor.getColumnIndex("content"));
		
		String tempUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		if (!TextUtils.isEmpty(tempUrl)) {
			msg.imageUrls = new ArrayList<String>();
			msg.imageUrls.add(tempUrl);
		}
		
		// The other audio columns are read only when a URL exists.
		tempUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
		if (!TextUtils.isEmpty(tempUrl)) {
			Audio audio = new Audio();
			audio.url = tempUrl;
			audio.name = cursor.getString(cursor.getColumnIndex("audio_name"));
			audio.audioTime = cursor.getShort(cursor.getColumnIndex("audio_time"));
			audio.author = cursor.getString(cursor.getColumnIndex("audio_author"));
			audio.source = cursor.getString(cursor.getColumnIndex("audio_source"));
			audio.shortUrl = cursor.getString(cursor.getColumnIndex("audio_shortUrl"));
			msg.audios = new ArrayList<Audio>();
			msg.audios.add(audio);
		}
		return msg;
	}

	/**
	 * Like cursorToPrivateMsg, but Msg gets no roomId, readFlag, title, subType, uuid or action,
	 * and it does get the anonymous header URL.
	 */
	private Msg cursorToMsg(Cursor cursor) {
		Msg msg = new Msg();
		msg.source = (byte) cursor.getInt(cursor.getColumnIndex("source"));
		msg.type = (byte) cursor.getInt(cursor.getColumnIndex("type"));
		msg.msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
		msg.time = cursor.getInt(cursor.getColumnIndex("time"));
		msg.author = cursor.getString(cursor.getColumnIndex("author"));
		msg.content = cursor.getString(cursor.getColumnIndex("content"));

		String tempUrl = cursor.getString(cursor.getColumnIndex("img_url"));
		if (!TextUtils.isEmpty(tempUrl)) {
			msg.imageUrls = new ArrayList<String>();
			msg.imageUrls.add(tempUrl);
		}

		tempUrl = cursor.getString(cursor.getColumnIndex("audio_url"));
		if (!TextUtils.isEmpty(tempUrl)) {
			Audio audio = new Audio();
			audio.url = tempUrl;
			audio.name = cursor.getString(cursor.getColumnIndex("audio_name"));
			audio.audioTime = cursor.getShort(cursor.getColumnIndex("audio_time"));
			audio.author = cursor.getString(cursor.getColumnIndex("audio_author"));
			audio.source = cursor.getString(cursor.getColumnIndex("audio_source"));
			audio.shortUrl = cursor.getString(cursor.getColumnIndex("audio_shortUrl"));
			msg.audios = new ArrayList<Audio>();
			msg.audios.add(audio);
		}
		
		msg.anonymousHeaderUrl = cursor.getString(cursor.getColumnIndex("anony_header_url"));
		return msg;
	}

	/**
	 * Passing 0 as exceptMsgId means any message whose msgId is 0 is also skipped.
	 */
	public void saveRoom(boolean cleanHistory, String roomId, byte roomShield, ArrayList<Msg> msgs, ArrayList<SimpleAccount> accounts) {
		saveRoom(cleanHistory, roomId, roomShield, msgs, accounts, 0);
	}
	
	/**
	 * Runs writeRoom in its own transaction. cleanHistory wipes the room's stored rows first, and
	 * exceptMsgId names one message to leave out.
	 */
	public void saveRoom(boolean cleanHistory, String roomId, byte roomShield, 
			ArrayList<Msg> msgs, ArrayList<SimpleAccount> accounts, long exceptMsgId) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			writeRoom(db, cleanHistory, roomId, roomShield, msgs, accounts, exceptMsgId);
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * When msgs is null or empty, this only opens and commits an empty transaction.
	 */
	public void updateRoomMsgs(String roomId, byte shield, ArrayList<Msg> msgs, ArrayList<SimpleAccount> accounts) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			if (msgs != null && msgs.size() > 0) {
				syncRoom(db, roomId, shield, msgs, accounts);
			}
			db.setTransactionSuccessful();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Chooses between merging and replacing. If any incoming msg_id is already in msgTable (in any
	 * room, since the check has no roomId filter), the messages are appended and duplicates
	 * pruned. Otherwise the room's stored rows are cleared and rewritten. Example: stored ids
	 * {1,2} and incoming {2,3} are appended, then one copy of 2 is deleted.
	 */
	private void syncRoom(SQLiteDatabase db, String roomId, byte shield, ArrayList<Msg> msgs, ArrayList<SimpleAccount> accounts) {
		boolean isMsgExists = false;
		if (msgs != null) {
			ArrayList<Long> ids = new ArrayList<Long>(msgs.size());
			for (int i = 0, len = msgs.size(); i < len; ++i) {
				// Null messages contribute no id.
				if (msgs.get(i) != null) {
					ids.add(msgs.get(i).msgId);
				}
			}
			isMsgExists = msgIdsExist(db, ids);
		}
		if (isMsgExists) {
			saveRoom(false, roomId, shield, msgs, accounts);
			// Runs after the insert, so the copies just written take part in the pruning.
			removeDuplicateMsgs(db);
		} else {
			saveRoom(true, roomId, shield, msgs, accounts);
		}
	}
	
	/**
	 * For every msg_id stored more than once anywhere in msgTable, deletes all of its rows except
	 * the one with the largest _id. Example: rows with _id 4 and 9, both holding msg_id 42, lose
	 * _id 4.
	 */
	private void removeDuplicateMsgs(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("delete from ").append(msgTable).append(" where ").append("msg_id").append(" in(");
		sb.append("select msg_id from ").append(msgTable).append(" group by msg_id").append(" having count(msg_id)").append(">1) and ");
		sb.append("_id").append(" not in(");
		sb.append("select max(_id) from ").append(msgTable).append(" group by msg_id").append(" having count(msg_id)").append(">1)");
		db.execSQL(sb.toString());
	}

	private boolean roomExists(SQLiteDatabase db, String roomId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append("roomId").append(" from ").append(roomTable).append(" where ").append("roomId");
		// in(?) with a single bound value works as an equality test.
		sb.append(" in(?)");
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sb.toString(), new String[] { String.valueOf(roomId) });
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * True when accountTable already holds this account for this room; the same account may also
	 * exist under other rooms.
	 */
	private boolean accountExists(SQLiteDatabase db, String accountId, String roomId) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append("account_id").append(" from ").append(accountTable).append(" where ").append("account_id");
		sb.append(" = ?").append(" and roomId = ?");
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sb.toString(), new String[] { String.valueOf(accountId), String.valueOf(roomId) });
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * True when at least one of msgIds is stored in msgTable, in any room. msgIds must be
	 * non-empty, because the last id is appended outside the loop.
	 */
	private boolean msgIdsExist(SQLiteDatabase db, ArrayList<Long> msgIds) {
		StringBuffer sb = new StringBuffer();
		sb.append("select ").append("msg_id").append(" from ").append(msgTable).append(" where ").append("msg_id");
		sb.append(" in(");
		int len = msgIds.size();
		for (int i = 0; i < len - 1; ++i) {
			sb.append("'").append(msgIds.get(i)).append("'").append(",");
		}
		sb.append("'").append(msgIds.get(len - 1)).append("'").append(")");
		Cursor cursor = null;
		try {
			// No bind arguments are passed, because the ids are already written into the SQL text
			// as quoted literals.
			cursor = db.rawQuery(sb.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Body of saveRoom; it relies on the caller's transaction.
	 */
	private void writeRoom(SQLiteDatabase db, boolean cleanHistory, String roomId, byte roomShield,
			ArrayList<Msg> msgs, ArrayList<SimpleAccount> accounts, long exceptMsgId) {
		// An empty roomId skips the wipe but still goes on to insert rows under that roomId.
		if (cleanHistory && !TextUtils.isEmpty(roomId)) {
			deleteRoomRows(db, roomId);
			deleteMsgRows(db, roomId);
			deleteMemberRows(db, roomId);
		}
		
		boolean roomExists = roomExists(db, roomId);
		// Any exception below is swallowed. saveRoom then still marks the transaction successful,
		// so rows written before the failure are committed.
		try {
			// Name, logo, creator and timestamp are empty placeholders; only roomShild carries
			// data. An existing row keeps its old shield value.
			if (!roomExists) {
				ContentValues v = new ContentValues();
				v.put("roomId", roomId);
				v.put("roomName", "");
				v.put("roomLogo", "");
				v.put("roomCreater", "");
				v.put("roomUpdateTimestamp", "");
				v.put("roomShild", roomShield);
				db.insert(roomTable, null, v);
			}
			if (msgs != null) {
				for (Msg m : msgs) {
					// A null message, or one whose id equals exceptMsgId, is skipped.
					if (m == null || m.msgId == exceptMsgId) {
						continue;
					}
					// Has no duplicate check, so an existing msg_id is inserted again; syncRoom's
					// pruning removes such copies.
					insertMsg(db, m, roomId);
				}
			}
			if (accounts != null) {
				for (SimpleAccount s : accounts) {
					// One existence query per account keeps the room's account rows unique by
					// account_id.
					if (!accountExists(db, s.id, roomId)) {
						insertAccount(db, s, roomId, accountTable);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds a message row with readFlag 0, subType 0, uuid 0, an empty title and action, and
	 * send_state 1, whatever the Msg holds.
	 */
	private void insertMsg(SQLiteDatabase db, Msg m, String roomId) {
		ContentValues mV = new ContentValues();
		mV.put("roomId", roomId);
		mV.put("readFlag", 0);
		mV.put("source", m.source);
		mV.put("title", "");
		mV.put("type", m.type);
		mV.put("subType", 0);
		mV.put("uuid", 0);
		mV.put("action", "");
		mV.put("msg_id", m.msgId);
		mV.put("time", m.time);
		mV.put("author", m.author);
		mV.put("content", m.content);
		
		// picUrls is a fallback used only when imageUrls is empty. An empty picUrls list is
		// treated as absent.
		if ((m.imageUrls == null ||  m.imageUrls.size() <= 0) && m.picUrls != null && m.picUrls.size() > 0) {
			PicInf p = m.picUrls.get(0);
			if (p != null) {
				mV.put("img_url", p.picUrl);
			}
		}
		// Runs after the picUrls fallback, so a non-empty imageUrls takes precedence and only its
		// first URL is stored.
		if (m.imageUrls != null && m.imageUrls.size() > 0) {
			mV.put("img_url", m.imageUrls.get(0));
		}

		// Only the first audio is stored; the later ones are dropped.
		if (m.audios != null && m.audios.size() > 0) {
			Audio a = m.audios.get(0);
			mV.put("audio_url", a.url);
			mV.put("audio_name", a.name);
			mV.put("audio_author", a.author);
			mV.put("audio_source", a.source);
			mV.put("audio_shortUrl", a.shortUrl);
			mV.put("audio_time", a.audioTime);
		}
		
		mV.put("send_state", 1);
		mV.put("anony_header_url", m.anonymousHeaderUrl);
		db.insert(msgTable, null, mV);
	}

	/**
	 * accountTabletab selects the destination table; writeRoom passes accountTable.
	 */
	private void insertAccount(SQLiteDatabase db, SimpleAccount s, String roomId, String accountTabletab) {
		ContentValues mV = new ContentValues();
		mV.put("roomId", roomId);
		mV.put("account_id", s.id);
		mV.put("nickName", s.nickName);
		mV.put("isVIP", s.isVIP);
		mV.put("isForbbiden", s.isForbbiden);
		mV.put("gender", s.gender);
		mV.put("faceUrl", s.faceUrl);
		mV.put("integral_level", s.integralLevel);
		mV.put("member_vip_level", s.memberVipLevel);
		mV.put("is_valid_member_vip", s.isValidMemberVip);
		db.insert(accountTabletab, null, mV);
	}

	/**
	 * The delete statement for this room is built by DatabaseSql from the table name and roomId.
	 */
	private void deleteRoomRows(SQLiteDatabase db, String roomId) {
		db.execSQL(DatabaseSql.getDeleteByRoomSql(roomTable, roomId));
	}

	private void deleteMsgRows(SQLiteDatabase db, String roomId) {
		db.execSQL(DatabaseSql.getDeleteByRoomSql(msgTable, roomId));
	}
	
	private void deleteMemberRows(SQLiteDatabase db, String roomId) {
		db.execSQL(DatabaseSql.getDeleteByRoomSql(accountTable, roomId));
	}

	/**
	 * Sets roomShild on an existing room row and never creates one. A null or empty roomId does
	 * nothing. roomShield is written into the SQL text as a number, while roomId is bound.
	 */
	public void updateRoomShield(String roomId, int roomShield) {
		if (!TextUtils.isEmpty(roomId)) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
				db.beginTransaction();
				StringBuffer sb = new StringBuffer();
				sb.append("update ").append(roomTable).append(" set ").append("roomShild");
				sb.append(" = ").append(roomShield).append(" where ").append("roomId");
				sb.append(" = ?");
				db.execSQL(sb.toString(), new Object[] { roomId });
				db.setTransactionSuccessful();
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
		}
	}
}
