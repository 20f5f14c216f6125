package com.tencent.weibo.core.db;

import android.database.sqlite.SQLiteStatement;

import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.util.List;

/**
 * Static helpers that build SQL text for per-user tables and fill prepared INSERT statements by
 * 1-based position. Every name argument is inserted into the SQL as is, so it must already be a
 * valid SQLite table name.
 */
public class DatabaseSql {

	/**
	 * For example, "u1" gives "u1_msglist.db".
	 */
	public static String getMsgListDbName(String userName) {
		return userName + "_msglist.db";
	}

	/**
	 * The 40 columns listed here, in this order, are what bindMsg fills by positions 1 to 40. _id
	 * is left out so SQLite assigns it. Adding, removing or reordering a column means changing the
	 * placeholder count and every bindMsg index together.
	 */
	public static String getMsgInsertSql(String name) {
		StringBuffer insetSql = new StringBuffer();
		insetSql.append("INSERT INTO ").append(name)
				.append("(").append("msg_id").append(",").append("time")
				.append(",").append("author").append(",").append("status")
				.append(",").append("type").append(",").append("content_type")
				.append(",").append("ext_source").append(",").append("access_level")
				.append(",").append("content").append(",").append("root_id")
				.append(",").append("root_author").append(",").append("parent_id")
				.append(",").append("parent_author").append(",").append("forwards")
				.append(",").append("image_urls").append(",").append("video_urls")
				.append(",").append("videos").append(",").append("audios")
				.append(",").append("gps_inf").append(",").append("wall_id")
				.append(",").append("sub_cnt_type").append(",").append("pic_urls")
				.append(",").append("wq_id").append(",").append("share_info")
				.append(",").append("like_count").append(",").append("mood_flag") 
				.append(",").append("msg_group").append(",").append("msg_db_state")
				.append(",").append("hot_spot_info").append(",").append("msg_flag")
				.append(",").append("rich_list").append(",").append("pic_vote")
				.append(",").append("recommend_type").append(",").append("vote_seq")
				.append(",").append("retweet_count").append(",").append("commend_count")
				.append(",").append("recmd_source_tips").append(",").append("source_name")
				.append(",").append("recommend_flag_url").append(",").append("copy_link")
				.append(") VALUES(")
				.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,")
				.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,")
				.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,")
				.append(" ?, ?, ?, ?, ?, ?, ?, ?,?");
		insetSql.append(");");
		return insetSql.toString();
	}

	/**
	 * IF NOT EXISTS leaves an existing table as it is, so a column added here reaches only tables
	 * created afterwards. An insert naming the new column then fails on an older table.
	 */
	public static String getMsgCreateSql(String name) {
		StringBuffer createSql = new StringBuffer();
		createSql.append("CREATE TABLE IF NOT EXISTS ").append(name)
				.append("(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("msg_id INTEGER,")
				.append("time INTEGER,")
				.append("author TEXT,")
				.append("status INTEGER,")
				.append("type INTEGER,")
				.append("content_type INTEGER,")
				.append("ext_source INTEGER,")
				.append("access_level INTEGER,")
				.append("content TEXT,")
				.append("root_id INTEGER,")
				.append("root_author TEXT,")
				.append("parent_id INTEGER,")
				.append("parent_author TEXT,")
				.append("forwards INTEGER,")
				.append("image_urls TEXT,")
				.append("video_urls TEXT,")
				.append("videos BLOB,").append("audios BLOB,")
				.append("gps_inf BLOB,").append("wall_id INTEGER,")
				.append("sub_cnt_type INTEGER,")
				.append("pic_urls BLOB,").append("wq_id INTEGER,")
				.append("share_info BLOB,")
				.append("like_count INTEGER,")
				.append("mood_flag INTEGER,").append("msg_group INTEGER,")
				.append("msg_db_state INTEGER,")
				.append("hot_spot_info BLOB,").append("msg_flag INTEGER,")
				.append("rich_list BLOB,")
				.append("pic_vote BLOB,")
				.append("recommend_type INTEGER,").append("vote_seq BLOB,")
				.append("retweet_count INTEGER,")
				.append("commend_count INTEGER,")
				.append("recmd_source_tips TEXT,")
				.append("source_name TEXT,")
				.append("recommend_flag_url TEXT,")
				.append("copy_link TEXT")
				.append(");");
		return createSql.toString();
	}

	/**
	 * There are 27 columns and 27 placeholders, matched position by position by bindAccount.
	 * msg_group is the 19th.
	 */
	public static String getAccountInsertSql(String name) {
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO ").append(name).append("(")
				.append("acc_id").append(",").append("nick_name").append(",")
				.append("is_vip").append(",").append("is_forbbiden").append(",")
				.append("gender").append(",").append("faceUrl").append(",")
				.append("is_follower").append(",").append("is_following")
				.append(",").append("follower_amount").append(",")
				.append("following_amount").append(",")
				.append("last_located_latitude").append(",")
				.append("last_located_longitude").append(",")
				.append("last_located_time").append(",")
				.append("is_shield").append(",").append("praise_num")
				.append(",").append("head_pic_num").append(",")
				.append("reserves").append(",")
				.append("account_type").append(",").append("msg_group")
				.append(",")
				.append("chinese_id").append(",").append("integral_level")
				.append(",").append("member_vip_level").append(",")
				.append("is_valid_member_vip").append(",")
				.append("world_cup_icon").append(",")
				.append("personal").append(",")
				.append("is_wb_star").append(",").append("auth")
				.append(") VALUES(")
				.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,")
				.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		insertSql.append(");");
		return insertSql.toString();
	}

	public static String getAccountCreateSql(String name) {
		StringBuffer createSql = new StringBuffer();
		createSql.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("acc_id TEXT,").append("nick_name TEXT,")
				.append("is_vip INTEGER,").append("is_forbbiden INTEGER,")
				.append("gender INTEGER,").append("faceUrl TEXT,")
				.append("is_follower INTEGER,").append("is_following INTEGER,")
				.append("follower_amount INTEGER,").append("following_amount INTEGER,")
				.append("last_located_latitude INTEGER,").append("last_located_longitude INTEGER,")
				.append("last_located_time INTEGER,").append("is_shield INTEGER,")
				.append("praise_num INTEGER,").append("head_pic_num INTEGER,")
				.append("reserves TEXT,").append("account_type INTEGER,")
				.append("msg_group INTEGER,").append("chinese_id TEXT,")
				.append("integral_level INTEGER,").append("member_vip_level INTEGER,")
				.append("is_valid_member_vip INTEGER,")
				.append("world_cup_icon INTEGER,").append("personal TEXT,")
				.append("is_wb_star INTEGER,").append("auth INTEGER").append(");");
		return createSql.toString();
	}

	/**
	 * There are 20 columns and 20 placeholders for bindWall, with msg_group last at position 20.
	 */
	public static String getWallInsertSql(String name) {
		StringBuffer insertSql = new StringBuffer();
		insertSql
				.append("INSERT INTO ")
				.append(name)
				.append("(")
				.append("wallId")
				.append(",")
				.append("latitude")
				.append(",")
				.append("longitude")
				.append(",")
				.append("altitude")
				.append(",")
				.append("radius")
				.append(",")
				.append("width")
				.append(",")
				.append("length")
				.append(",")
				.append("topicId")
				.append(",")
				.append("topicText")
				.append(",")
				.append("regionId")
				.append(",")
				.append("msgCount")
				.append(",")
				.append("wallName")
				.append(",")
				.append("wallDesc")
				.append(",")
				.append("imageUrl")
				.append(",")
				.append("visitedCount")
				.append(",")
				.append("type")
				.append(",")
				.append("address")
				.append(",")
				.append("hot")
				.append(",")
				.append("querySet").append(",").append("msg_group")
				.append(") VALUES(")
				.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		insertSql.append(");");
		return insertSql.toString();
	}

	public static String getWallCreateSql(String name) {
		StringBuffer createSql = new StringBuffer();
		createSql
				.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("wallId INTEGER,")
				.append("latitude INTEGER,")
				.append("longitude INTEGER,")
				.append("altitude INTEGER,")
				.append("radius INTEGER,")
				.append("width INTEGER,")
				.append("length INTEGER,")
				.append("topicId INTEGER,")
				.append("topicText TEXT,")
				.append("regionId TEXT,")
				.append("msgCount INTEGER,")
				.append("wallName TEXT,")
				.append("wallDesc TEXT,")
				.append("imageUrl TEXT,")
				.append("visitedCount INTEGER,")
				.append("type INTEGER,")
				.append("address TEXT,")
				.append("hot INTEGER,")
				.append("querySet INTEGER,")
				.append("msg_group INTEGER")
				.append(");");
		return createSql.toString();
	}

	public static String getRoomCreateSql(String name) {
		StringBuffer createSql = new StringBuffer();
		createSql
				.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("roomId TEXT,").append("roomName TEXT,")
				.append("roomLogo TEXT,").append("roomCreater TEXT,")
				.append("roomUpdateTimestamp TEXT,")
				.append("roomMsgUnReadCount INTERGER,")
				.append("roomShild INTERGER,")
				.append("roomMsgTotalCount INTERGER").append(");");
		return createSql.toString();
	}

	/**
	 * IF EXISTS makes dropping an absent table a no-op instead of an error.
	 */
	public static String getDropTableSql(String name) {
		StringBuffer sql = new StringBuffer();
		sql.append("DROP TABLE IF EXISTS ").append(name);
		return sql.toString();
	}

	public static String getRoomMemberCreateSql(String name) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("roomId TEXT,").append("account_id TEXT,")
				.append("nickName TEXT,").append("isVIP INTERGER,")
				.append("gender INTERGER,").append("isForbbiden INTERGER,")
				.append("faceUrl TEXT,").append("integral_level INTERGER,")
				.append("member_vip_level INTERGER,")
				.append("is_valid_member_vip INTERGER").append(");");
		return sql.toString();
	}

	public static String getRoomMsgCreateSql(String name) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("roomId TEXT,").append("readFlag INTERGER,")
				.append("source INTERGER,").append("title TEXT,")
				.append("type INTERGER,").append("subType INTERGER,")
				.append("uuid INTERGER,").append("action TEXT,")
				.append("msg_id TEXT,").append("time INTERGER,")
				.append("author TEXT,").append("content TEXT,")
				.append("img_url TEXT,").append("audio_url TEXT,")
				.append("audio_name TEXT,").append("audio_time TEXT,")
				.append("audio_author TEXT,").append("audio_source TEXT,")
				.append("audio_shortUrl TEXT,").append("send_state INTERGER,")
				.append("anony_header_url TEXT").append(");");
		return sql.toString();
	}

	public static String getPluginRefCreateSql(String name) {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS " + name + "(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("pluginId INTERGER,").append("refMsgId TEXT,")
				.append("refEndMsgId TEXT,").append("msgresponse TEXT,")
				.append("firstMsgId TEXT,").append("lastMsgId TEXT,")
				.append("next INTERGER,").append("prev INTERGER").append(");");
		return sql.toString();
	}

	/**
	 * Removes every row but keeps the table and its schema. With AUTOINCREMENT the sequence is not
	 * reset, so new _id values keep counting up.
	 */
	public static String getDeleteAllSql(String name) {
		StringBuffer sql = new StringBuffer();
		sql.append("delete from ").append(name);
		return sql.toString();
	}

	/**
	 * A null table yields roomId = "null", because StringBuffer appends a null String as those
	 * four letters.
	 */
	public static String getDeleteByRoomSql(String name, String table) {
		StringBuffer sql = new StringBuffer();
		// double quotes inside the quoted literal are doubled so the value cannot end it
		sql.append("delete from ").append(name).append(" where roomId = \"")
				.append(table == null ? null : table.replace("\"", "\"\"")).append("\"");
		return sql.toString();
	}

	/**
	 * For example, infoType 2 with sendIdtype 5 gives "metion_all_msglist_5", and infoType 0 with
	 * sendIdtype 0 gives "home_msglist". A sendIdtype of zero or less adds no suffix, so all such
	 * values share one table.
	 */
	public static String getMsgListTableName(byte infoType, long sendIdtype) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPrefixForType(infoType));
		sb.append("msglist");

		if (sendIdtype > 0) {
			sb.append("_");
			sb.append(sendIdtype);
		}
		return sb.toString();
	}

	public static String getRefMsgListTableName(byte infoType, long sendIdtype) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPrefixForType(infoType));
		sb.append("ref_msglist");

		if (sendIdtype > 0) {
			sb.append("_");
			sb.append(sendIdtype);
		}
		return sb.toString();
	}

	public static String getRefAccTableName(byte infoType, long sendIdtype) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPrefixForType(infoType));
		sb.append("ref_acc");
		if (sendIdtype > 0) {
			sb.append("_");
			sb.append(sendIdtype);
		}
		return sb.toString();
	}

	public static String getPrivateMsgRoomInfoName(String userName) {
		return userName + "_private_msg_roominfo";
	}

	/**
	 * Only infoType 1 selects the anonymous table. 0 and every other value fall back to the
	 * private one.
	 */
	public static String getRoomInfoTableName(String userName, byte infoType) {
		String name = "";
		switch (infoType) {
		case 0:
			name = getPrivateMsgRoomInfoName(userName);
			break;
		case 1:
			name = userName + "_anony_private_msg_roominfo";
			break;
		default:
			name = getPrivateMsgRoomInfoName(userName);
			break;
		}
		return name;
	}

	/**
	 * The returned strings are stored table names. Changing any letter, including the spelling
	 * "prviate", addresses a different table.
	 */
	public static String getPrivateMsgListName(String userName) {
		return userName + "_prviate_msg_msglist";
	}

	/**
	 * As with room info, only infoType 1 selects the anonymous list.
	 */
	public static String getPrivateMsgListTableName(String userName,
			byte infoType) {
		String name = "";
		switch (infoType) {
		case 0:
			name = getPrivateMsgListName(userName);
			break;
		case 1:
			name = userName + "_anony_prviate_msg_msglist";
			break;
		default:
			name = getPrivateMsgListName(userName);
			break;
		}
		return name;
	}

	public static String getRoomMemberAccountName(String userName) {
		return userName + "_private_msg_room_member_accout";
	}

	/**
	 * infoType does not change the result. Both kinds share one member table, the same name that
	 * getRoomMemberAccountName returns.
	 */
	public static String getRoomMemberAccountTableName(String userName,
			byte infoType) {
		return userName + "_private_msg_room_member_accout";
	}

	/**
	 * Only infoType 1 selects the anonymous account table.
	 */
	public static String getRefAccountTableName(String userName, byte infoType) {
		String name = "";
		switch (infoType) {
		case 0:
			name = userName + "_private_msg_ref_account";
			break;
		case 1:
			name = userName + "_anony_private_msg_ref_account";
			break;
		default:
			name = userName + "_private_msg_ref_account";
			break;
		}
		return name;
	}

	public static String getRefWallTableName(byte infoType, long sendIdtype) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPrefixForType(infoType));
		sb.append("ref_wall");
		if (sendIdtype > 0) {
			sb.append("_");
			sb.append(sendIdtype);
		}
		return sb.toString();
	}

	/**
	 * The name has two underscores: "u1" gives "u1__msglist".
	 */
	public static String getBaseMsgListName(String userName) {
		return userName + "__msglist";
	}

	/**
	 * Types 0 and 11 get the same prefix and so share tables. Every unlisted type gets no prefix,
	 * so all of them share the unprefixed names.
	 */
	private static String getPrefixForType(byte type) {
		String name = "";
		switch (type) {
		case 0: // 首页信息流
			name = "home_";
			break;
		case 2: // 提到所有@
			name = "metion_all_";
			break;
		case 9: // 提到所有人所关注的人
			name = "metion_follow_";
			break;
		case 10: // 提到所有VIP
			name = "metion_vip_";
			break;
		case 11:
			name = "home_";
			break;
		case 15: // 推荐
			name = "metion_recommend_";
			break;
		case 16: // @我的匿名
			name = "metion_mine_anoy_";
			break;
		case 17:
			name = "metion_anoy_at_";
			break;
		default:// 其他的类型使用缺省的
			name = "";
			break;
		}
		return name;
	}

	/**
	 * Fills a statement built by getMsgInsertSql. Null strings are stored as empty text and null
	 * encoded values as empty blobs, so no column written here is NULL. The author is lowercased
	 * before storage, so a lookup by author has to lowercase as well.
	 */
	public static void bindMsg(SQLiteStatement insetStatement, Msg info,
			long sendIdType) {
		insetStatement.bindLong(1, info.msgId);
		insetStatement.bindLong(2, info.time);
		insetStatement.bindString(3, info.author == null ? "" : info.author.toLowerCase());
		insetStatement.bindLong(4, info.status);
		insetStatement.bindLong(5, info.type);
		insetStatement.bindLong(6, info.contentType);
		insetStatement.bindLong(7, info.extSource);
		insetStatement.bindLong(8, info.accessLevel);
		insetStatement.bindString(9, info.content == null ? "" : info.content);
		insetStatement.bindLong(10, info.rootId);
		insetStatement.bindString(11, info.rootAuthor == null ? "" : info.rootAuthor);
		insetStatement.bindLong(12, info.parentId);
		insetStatement.bindString(13, info.parentAuthor == null ? "" : info.parentAuthor);
		insetStatement.bindLong(14, info.forwards);
		insetStatement.bindString(15, WXHelper.encode(info.imageUrls));
		insetStatement.bindString(16, WXHelper.encode(info.videoUrls));
		bindBlob(insetStatement, 17, WXHelper.encode(info.videos));
		bindBlob(insetStatement, 18, WXHelper.encode(info.audios));
		bindBlob(insetStatement, 19, WXHelper.encode(info.gpsinf));
		insetStatement.bindLong(20, info.wallId);
		insetStatement.bindLong(21, info.subCntType);
		bindBlob(insetStatement, 22, WXHelper.encode(info.picUrls));
		insetStatement.bindLong(23, info.wqId);
		bindBlob(insetStatement, 24, WXHelper.encode(info.shareInfo));
		insetStatement.bindLong(25, info.likeCount);
		insetStatement.bindLong(26, info.moodFlag);
		// Position 27 is msg_group, taken from sendIdType rather than from the message. Position
		// 28, msg_db_state, always starts at 0.
		insetStatement.bindLong(27, sendIdType);
		insetStatement.bindLong(28, 0);
		bindBlob(insetStatement, 29, WXHelper.encode(info.hotspotInfo));
		insetStatement.bindLong(30, info.msgFlag);
		bindBlob(insetStatement, 31, WXHelper.encode(info.richList));
		bindBlob(insetStatement, 32, WXHelper.encode(info.picVote));
		insetStatement.bindLong(33, info.recommendType);
		bindBlob(insetStatement, 34, WXHelper.encode(info.voteSeq));
		insetStatement.bindLong(35, info.retweetCount);
		// Positions 36 to 40 match by position, not by name: commend_count takes commentCount,
		// recmd_source_tips takes hotInfo, source_name takes sourceName, recommend_flag_url takes
		// flagUrl and copy_link takes linkUrl.
		insetStatement.bindLong(36, info.commentCount);
		insetStatement.bindString(37, info.hotInfo== null ? "" : info.hotInfo);
		insetStatement.bindString(38, info.sourceName== null ? "" : info.sourceName);
		insetStatement.bindString(39, info.flagUrl == null ? "" : info.flagUrl);
		insetStatement.bindString(40, info.linkUrl == null ? "" : info.linkUrl);
	}
	
	/**
	 * Null strings become empty text. msgGroup is the caller's value for column 19, not a field of
	 * the account.
	 */
	public static void bindAccount(SQLiteStatement insetStatement,
			SimpleAccount acount, long msgGroup) {
		insetStatement.bindString(1, acount.id == null ? "" : acount.id);
		insetStatement.bindString(2, acount.nickName == null ? "" : acount.nickName);
		insetStatement.bindLong(3, acount.isVIP);
		insetStatement.bindLong(4, acount.isForbbiden);
		insetStatement.bindLong(5, acount.gender);
		insetStatement.bindString(6, acount.faceUrl == null ? "" : acount.faceUrl);
		insetStatement.bindLong(7, acount.isFollower);
		insetStatement.bindLong(8, acount.isFollowing);
		insetStatement.bindLong(9, acount.followerAmount);
		insetStatement.bindLong(10, acount.followingAmount);
		insetStatement.bindLong(11, acount.lastLocatedLatitude);
		insetStatement.bindLong(12, acount.lastLocatedLongitude);
		insetStatement.bindLong(13, acount.lastLocatedTime);
		insetStatement.bindLong(14, acount.isShield);
		insetStatement.bindLong(15, acount.praiseNum);
		insetStatement.bindLong(16, acount.headPicNum);
		insetStatement.bindString(17, acount.reserves == null ? "" : acount.reserves);
		insetStatement.bindLong(18, acount.accountType);
		insetStatement.bindLong(19, msgGroup);
		insetStatement.bindString(20, acount.chineseId == null ? "" : acount.chineseId);
		insetStatement.bindLong(21, acount.integralLevel);
		insetStatement.bindLong(22, acount.memberVipLevel);
		insetStatement.bindLong(23, acount.isValidMemberVip);
		insetStatement.bindLong(24, acount.worldCupIcon);
		insetStatement.bindString(25, acount.personal == null ? "" : acount.personal);
		insetStatement.bindLong(26, acount.isWbStar);
		insetStatement.bindLong(27, acount.auth);
	}

	public static void bindWall(SQLiteStatement insetStatement, Wall wall,
			long msgGroup) {
		insetStatement.bindLong(1, wall.wallId);
		insetStatement.bindLong(2, wall.latitude);
		insetStatement.bindLong(3, wall.longitude);
		insetStatement.bindLong(4, wall.altitude);
		insetStatement.bindLong(5, wall.radius);
		insetStatement.bindLong(6, wall.width);
		insetStatement.bindLong(7, wall.length);
		insetStatement.bindLong(8, wall.topicId);
		insetStatement.bindString(9, wall.topicText == null ? "" : wall.topicText);
		insetStatement.bindString(10, wall.regionId == null ? "" : wall.regionId);
		insetStatement.bindLong(11, wall.msgCount);
		insetStatement.bindString(12, wall.wallName == null ? "" : wall.wallName);
		insetStatement.bindString(13, wall.wallDesc == null ? "" : wall.wallDesc);
		insetStatement.bindString(14, wall.imageUrl == null ? "" : wall.imageUrl);
		insetStatement.bindLong(15, wall.visitedCount);
		insetStatement.bindLong(16, wall.type);
		insetStatement.bindString(17, wall.address == null ? "" : wall.address);
		insetStatement.bindLong(18, wall.hot);
		insetStatement.bindLong(19, wall.querySet);
		insetStatement.bindLong(20, msgGroup);
	}

	/**
	 * SQLiteStatement.bindBlob rejects null, so a null array is stored as a zero-length blob.
	 * Readers of these columns get an empty blob, never NULL.
	 */
	private static void bindBlob(SQLiteStatement insertStatement, int pos,
			byte[] data) {
		if (data != null) {
			insertStatement.bindBlob(pos, data);
		} else {
			byte[] buffer = {};
			insertStatement.bindBlob(pos, buffer);
		}
	}
	
	public static String getSessionCreateSql(String name) {
		StringBuffer createSql = new StringBuffer();
		createSql.append("CREATE TABLE IF NOT EXISTS ").append(name)
				.append("(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("msg_id INTEGER,")
				.append("session_id TEXT,")
				.append("face_url TEXT,")
				.append("author TEXT,")
				.append("content TEXT,")
				.append("time INTEGER,")
				.append("root_msg_id INTEGER,")
				.append("root_content TEXT,")
				.append("root_author TEXT,")
				.append("msg_group INTEGER,")
				.append("msg_db_state INTEGER,")
				.append("msg_unread_count INTEGER,")
				.append("recommend_type INTEGER,")
				.append("ref_account_list BLOB,")
				.append("msg_forward INTEGER,")
				.append("msg_comment INTEGER,")
				.append("msg_liked INTEGER,")
				.append("status INTEGER,")
				.append("root_status INTEGER,")				
				.append("session_update_time INTEGER")
				.append(");");
		return createSql.toString();
	}

	/**
	 * There are 20 columns and 20 placeholders, bound in this order by bindRefMsgDetail.
	 */
	public static String getSessionInsertSql(String name) {
		StringBuffer insertSql = new StringBuffer();
		insertSql
				.append("INSERT INTO ")
				.append(name)
				.append("(")
				.append("msg_id")
				.append(",")
				.append("session_id")
				.append(",")
				.append("face_url")
				.append(",")
				.append("author")
				.append(",")
				.append("content")
				.append(",")
				.append("time")
				.append(",")
				.append("root_msg_id")
				.append(",")
				.append("root_content")
				.append(",")
				.append("root_author")
				.append(",")
				.append("msg_group")
				.append(",")
				.append("msg_db_state")
				.append(",")
				.append("msg_unread_count")
				.append(",")
				.append("recommend_type")
				.append(",")
				.append("ref_account_list")
				.append(",")
				.append("msg_forward")
				.append(",")
				.append("msg_comment")
				.append(",")
				.append("msg_liked")
				.append(",")
				.append("status")
				.append(",")
				.append("root_status")
				.append(",").append("session_update_time")
				// msg_group是第十列
				.append(") VALUES(")
				.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		insertSql.append(");");
		return insertSql.toString();
	}
	
	/**
	 * Always returns "metion_anoy_group_at_msglist". This is not the type 17 prefix
	 * "metion_anoy_at_".
	 */
	public static String getAnonyGroupAtMsgListName() {
		return new StringBuffer().append("metion_anoy_group_at_").append("msglist").toString();
	}
	
	/**
	 * Always returns "anoy_private_msglist".
	 */
	public static String getAnonyPrivateMsgListName() {
		return new StringBuffer().append("anoy_private_").append("msglist").toString();
	}
	
	public static void bindRefMsg(SQLiteStatement insertStatement, Msg info, Msg refInfo,
			List<SimpleAccount> refCountList, String sessionId, int unRead, long sendIdType, int sessionUpdateTime) {
		// Binds zero for the forward, comment and liked counts.
		bindRefMsgDetail(insertStatement, info, refInfo, refCountList, sessionId, unRead, sendIdType, 0, 0, 0, sessionUpdateTime);
	}

	/**
	 * Fills a statement built by getSessionInsertSql. Unlike bindMsg, strings are passed through
	 * unchecked. SQLiteStatement.bindString rejects null with IllegalArgumentException, so several
	 * values must be non-null: sessionId, the anonymousHeaderUrl, author and content of info, and
	 * the content and author of refInfo. refInfo itself must be non-null.
	 */
	public static void bindRefMsgDetail(SQLiteStatement insertStatement, Msg info, Msg refInfo,
			List<SimpleAccount> refCountList, String sessionId, int unRead, long sendIdType,
			int forward, int commend, int liked, int sessionUpdateTime) {
		insertStatement.bindLong(1, info.msgId);
		insertStatement.bindString(2, sessionId);
		insertStatement.bindString(3, info.anonymousHeaderUrl);
		insertStatement.bindString(4, info.author);
		insertStatement.bindString(5, info.content);
		insertStatement.bindLong(6, info.time);
		insertStatement.bindLong(7, refInfo.msgId);
		insertStatement.bindString(8, refInfo.content);
		insertStatement.bindString(9, refInfo.author);
		insertStatement.bindLong(10, sendIdType);
		// msg_db_state always starts at 0, as in bindMsg.
		insertStatement.bindLong(11, 0);
		insertStatement.bindLong(12, unRead);
		insertStatement.bindLong(13, info.recommendType);
		bindBlob(insertStatement, 14, WXHelper.encode(refCountList));
		insertStatement.bindLong(15, forward);
		insertStatement.bindLong(16, commend);
		insertStatement.bindLong(17, liked);
		insertStatement.bindLong(18, info.status);
		insertStatement.bindLong(19, refInfo.status);
		insertStatement.bindLong(20, sessionUpdateTime);
	}
}
