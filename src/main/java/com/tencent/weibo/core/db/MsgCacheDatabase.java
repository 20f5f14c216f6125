/*
 * Caches timeline messages and anonymous session lists for one account in a SQLite database whose
 * file name DatabaseSql derives from the account id. The constructor chosen decides which tables
 * an instance works on. The page constructor names and creates four related tables for one page
 * type and wall id, the session constructor names and creates one session table, and the
 * two-argument constructor names none. Writers bind rows with DatabaseSql statements inside one
 * transaction and pass one millisecond value to every row of a call as its group key. Readers
 * return at most 30 rows whose msg_db_state is 0 and rebuild Msg, SimpleAccount, Wall or RoomData
 * objects from them. Duplicates are pruned by keeping the highest _id per message or session id.
 */
package com.tencent.weibo.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.wbengine.cannon.JsonRspAnonyAtMsgListEntity;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateSessionListEntity;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.MicroHotSpotInfo;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.PicVote;
import com.tencent.weibo.cannon.RichInfo;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Video;
import com.tencent.weibo.cannon.VoteSeq;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MsgCacheDatabase extends DbHelper {

    /**
     * Main message table for a page; set only by the page constructor, so it is null in instances
     * built any other way.
     */
    private String msgTable;

    /**
     * Second message table, created with the same message schema as msgTable, so insertMsgsInto
     * and readMsgEntry serve both; getMsgsByGroups reads it by group key.
     */
    private String msgGroupTable;

    /**
     * Account rows saved alongside a page's messages; read back by getAccountsByGroups.
     */
    private String accountTable;

    /**
     * Wall rows saved alongside a page's messages; read back by getWallsByGroups.
     */
    private String wallTable;

    /**
     * Set only by the session constructor and only for session types 0 and 1; every session reader
     * and writer that uses this field depends on that.
     */
    private String sessionTable;

    /**
     * Runs the four create statements on the writable database; the page constructor calls it
     * right after naming the tables, and sessionTable is not touched here.
     */
    private void createTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DatabaseSql.getMsgCreateSql(msgTable));
        db.execSQL(DatabaseSql.getMsgCreateSql(msgGroupTable));
        db.execSQL(DatabaseSql.getAccountCreateSql(accountTable));
        db.execSQL(DatabaseSql.getWallCreateSql(wallTable));
    }

    /**
     * Opens the account's database at schema version 31 but leaves all five table fields null.
     * Only the methods that name their table through DatabaseSql directly, or scan sqlite_master,
     * work on such an instance: updateSessionContent, resetUnreadBySession, resetCountsByRoot,
     * deleteSessionsByRoot, deleteSessionById, markRootStatus and the two author methods.
     */
    public MsgCacheDatabase(Context context, String accountId) {
        super(context, DatabaseSql.getMsgListDbName(accountId), null, 31);
    }

    public MsgCacheDatabase(Context context, String accountId, byte pageType, long wallId) {
        super(context, DatabaseSql.getMsgListDbName(accountId), null, 31);

        // The four names are derived from the same pageType and wallId pair, so each page type and
        // wall combination gets its own set of tables in the shared account database.
        msgTable = DatabaseSql.getMsgListTableName(pageType, wallId);
        msgGroupTable = DatabaseSql.getRefMsgListTableName(pageType, wallId);
        accountTable = DatabaseSql.getRefAccTableName(pageType, wallId);
        wallTable = DatabaseSql.getRefWallTableName(pageType, wallId);
        createTables();
    }

    /**
     * Thin wrapper that targets msgTable; replaceAll ignores its boolean result.
     */
    private boolean insertMsgs(SQLiteDatabase db, long groupId, List<Msg> msgs) {

        return insertMsgsInto(db, msgTable, groupId, msgs);
    }

    /**
     * Compiles the insert once and rebinds it for each message, so a list of n messages costs one
     * compile and n inserts. A null list inserts nothing and returns false; an empty list also
     * inserts nothing but returns true.
     */
    private boolean insertMsgsInto(SQLiteDatabase db, String  table, long groupId, List<Msg> msgs) {
        if (null == msgs) {

            return false;
        }

        SQLiteStatement statement = db.compileStatement(DatabaseSql.getMsgInsertSql(table));
        for (Msg msg : msgs) {
            DatabaseSql.bindMsg(statement, msg, groupId);
            statement.executeInsert();
        }

        return true;
    }

    /**
     * Removes only from msgTable; matching rows in msgGroupTable and the account and wall tables
     * stay where they are.
     */
    public void deleteByMsgId(long msgId) {
        SQLiteDatabase db = getWritableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("delete from ").append(msgTable).append(" where ");
        sql.append("msg_id").append(" = ").append(msgId);
        db.execSQL(sql.toString());

    }

    /**
     * Same shape as deleteByMsgId but keyed on root_id, and any exception is swallowed, so callers
     * get no signal when the delete fails.
     */
    public void deleteByRootId(long rootId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuffer sql = new StringBuffer();
            sql.append("delete from ").append(msgTable).append(" where ");
            sql.append("root_id").append(" = ").append(rootId);
            db.execSQL(sql.toString());
        } catch (Exception e) {

        }
    }

    /**
     * The clear step replaceAll runs before inserting when its clear flag is set; the SQL itself
     * comes from DatabaseSql.getDeleteAllSql.
     */
    private void dropMsgTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(msgTable));
    }

    private void dropMsgGroupTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(msgGroupTable));
    }

    private void dropAccountTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(accountTable));
    }

    private void dropWallTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(wallTable));
    }

    private boolean insertMsgGroups(SQLiteDatabase db, long groupId, List<Msg> msgs) {

        return insertMsgsInto(db, msgGroupTable, groupId, msgs);
    }

    private boolean insertAccounts(SQLiteDatabase db, long groupId, List<SimpleAccount> accounts) {
        if (null == accounts) {

            return false;
        }

        SQLiteStatement statement = db.compileStatement(DatabaseSql.getAccountInsertSql(accountTable));
        for (SimpleAccount account : accounts) {
            DatabaseSql.bindAccount(statement, account, groupId);
            statement.executeInsert();
        }

        return true;
    }

    private boolean insertWalls(SQLiteDatabase db, long groupId, List<Wall> walls) {
        if (null == walls) {

            return false;
        }

        SQLiteStatement statement = db.compileStatement(DatabaseSql.getWallInsertSql(wallTable));
        for (Wall wall : walls) {
            DatabaseSql.bindWall(statement, wall, groupId);
            statement.executeInsert();
        }

        return true;
    }

    /**
     * Writes one batch of a page into the four tables in a single transaction and always returns
     * true.
     */
    public boolean replaceAll(boolean clear, List<Msg> msgs, List<Msg> msgGroups, List<SimpleAccount> accounts,
            List<Wall> walls) {
        // One timestamp serves as the group key for every row of this call, so messages, group
        // messages, accounts and walls saved together can later be fetched back by that key
        // through the getXxxByGroups methods.
        long groupId = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();

        // Clearing, inserts and deduplication all run before setTransactionSuccessful. If any step
        // throws, endTransaction in the finally block rolls back everything, including the
        // clearing, so the old cache survives a failed write.
        db.beginTransaction();
        try {
            if (clear) {
                dropMsgTable(db);
                dropMsgGroupTable(db);
                dropAccountTable(db);
                dropWallTable(db);
            }

            insertMsgs(db, groupId, msgs);
            insertMsgGroups(db, groupId, msgGroups);
            insertAccounts(db, groupId, accounts);
            insertWalls(db, groupId, walls);
            // Pruning runs after the inserts, so a message id already cached keeps only its most
            // recently inserted row.
            removeDuplicateMsgs();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Fetches the 30 newest visible messages by time. Rows come back newest first and each is
     * inserted at index 0, so the list runs oldest to newest. For example, times 50, 40, 30 are
     * read in that order and returned as [30, 40, 50].
     */
    public List<TimedMsg> getRecentMsgs() {
        List<TimedMsg> msgs = new ArrayList<TimedMsg>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // The limit string "0,30" means offset 0 and count 30. Rows with msg_db_state 1, which
            // are hidden by setAuthorMsgsHidden, are filtered out here.
            cursor = db.query(msgTable, null, "msg_db_state=?", new String[] {"0"}, null,
                    null, "time DESC", "0,30");

            while (cursor.moveToNext()) {
                msgs.add(0, readMsgEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }
    
    /**
     * Takes the 30 visible rows with the lowest _id, and reversal by insertion at index 0 returns
     * them highest _id first. For example, _id values 1, 2, 3 come back as [3, 2, 1].
     */
    public List<TimedMsg> getMsgsOrderById() {
        List<TimedMsg> msgs = new ArrayList<TimedMsg>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(msgTable, null, "msg_db_state=?", new String[] {"0"}, null,
                    null, "_id ASC", "0,30");

            while (cursor.moveToNext()) {
                msgs.add(0, readMsgEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }

    /**
     * Pages backwards: it takes the 30 visible rows with time strictly below the given time,
     * choosing those nearest to it, and returns them oldest first. Passing the time of the first
     * element of an earlier result continues the list without repeating that message.
     */
    public List<TimedMsg> getMsgsBefore(long time) {
        List<TimedMsg> msgs = new ArrayList<TimedMsg>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(msgTable, null, "time < ? and msg_db_state=?",
                    new String[] {
                            String.valueOf(time), "0"
                    }, null, null, "time DESC", "0,30");

            while (cursor.moveToNext()) {
                msgs.add(0, readMsgEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }

    /**
     * Never returns null. With no visible rows it returns a freshly constructed Msg, so callers
     * must test its fields, not null, to detect an empty cache.
     */
    public Msg getLatestMsg() {
        Msg recentMsg = null;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(msgTable, null, "msg_db_state=?", new String[] {"0"}, null,
                    null, "time DESC", "0,1");

            // The loop with an immediate break reads at most one row; the query's limit of one
            // already guarantees that.
            while (cursor.moveToNext()) {
                recentMsg = readMsgEntry(cursor).msg;
                break;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return recentMsg != null ? recentMsg : new Msg();
    }

    /**
     * Mirror of getLatestMsg with ascending time, so it yields the oldest visible message or an
     * empty Msg.
     */
    public Msg getEarliestMsg() {
        Msg earliestMsg = null;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(msgTable, null, "msg_db_state=?", new String[] {"0"}, null,
                    null, "time ASC", "0,1");

            while (cursor.moveToNext()) {
                earliestMsg = readMsgEntry(cursor).msg;
                break;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return earliestMsg != null ? earliestMsg : new Msg();
    }

    /**
     * Deletes every row whose msg_id occurs more than once, unless its _id is the largest one
     * within its msg_id group. For example, rows _id 3, 7, 9 sharing msg_id 42 leave only _id 9.
     * Since _id values grow with insertion, the newest copy wins. This works on msgTable only and
     * always returns true.
     */
    public boolean removeDuplicateMsgs() {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from ");
        sql.append(msgTable);
        sql.append(" where msg_id in(select msg_id from ");
        sql.append(msgTable);
        sql.append(" group by msg_id having count(msg_id)>1) and _id not in(select max(_id) from ");
        sql.append(msgTable);
        sql.append(" group by msg_id having count(msg_id)>1)");

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql.toString());

        return true;
    }

    /**
     * Chooses between extending and replacing the cache. If any incoming message id is already in
     * msgTable, the batch is appended; otherwise all four tables are cleared first. For example,
     * with ids 5 and 6 cached, a batch with ids 6 and 7 is appended and the older row for 6 is
     * pruned, while a batch with ids 8 and 9 replaces everything.
     */
    public boolean saveMsgs(List<Msg> msgs, List<Msg> msgGroups, List<SimpleAccount> accounts, List<Wall> walls) {
        Cursor cursor = null;
        StringBuffer sql = new StringBuffer();
        sql.append("select msg_id from ");
        sql.append(msgTable);
        sql.append(" where msg_id in(");
        // msgs must be non-null and hold at least one element. With an empty list the get at
        // length - 1 throws IndexOutOfBoundsException before any database work is done.
        int length = msgs.size();
        for (int i = 0; i < length - 1; i++) {
            // Ids are longs appended as numeric literals separated by commas; the last one is
            // appended below without a trailing comma so the IN list stays well formed.
            sql.append(msgs.get(i).msgId).append(",");
        }
        sql.append(msgs.get(length - 1).msgId).append(")");

        SQLiteDatabase db = getWritableDatabase();
        try {
            cursor = db.rawQuery(sql.toString(), null);

            if (null != cursor && cursor.getCount() > 0) {
                replaceAll(false, msgs, msgGroups, accounts, walls);
                // Runs a second pass of the same pruning that replaceAll already did inside its
                // transaction; it operates on msgTable only.
                removeDuplicateMsgs();
            } else {
                replaceAll(true, msgs, msgGroups, accounts, walls);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Rebuilds a SimpleAccount from one account-table row by column name. Flag columns are read as
     * int and narrowed to byte, so only their low 8 bits survive.
     */
    private SimpleAccount readAccount(Cursor cursor) {
        SimpleAccount account = new SimpleAccount();
        account.id = cursor.getString(cursor.getColumnIndex("acc_id"));
        account.nickName = cursor
                .getString(cursor.getColumnIndex("nick_name"));
        account.isVIP = (byte) cursor.getInt(cursor.getColumnIndex("is_vip"));
        account.isForbbiden = (byte)cursor.getInt(cursor.getColumnIndex("is_forbbiden"));
        account.gender = (byte) cursor.getInt(cursor.getColumnIndex("gender"));
        account.isShield = (byte) cursor
                .getInt(cursor.getColumnIndex("is_shield"));
        account.isFollower = (byte) cursor
                .getInt(cursor.getColumnIndex("is_follower"));
        account.isFollowing = (byte) cursor
                .getInt(cursor.getColumnIndex("is_following"));
        account.faceUrl = cursor.getString(cursor.getColumnIndex("faceUrl"));
        account.followerAmount = cursor.getInt(cursor.getColumnIndex("follower_amount"));
        account.followingAmount = cursor.getInt(cursor.getColumnIndex("following_amount"));
        account.lastLocatedLatitude = cursor.getLong(cursor.getColumnIndex("last_located_latitude"));
        account.lastLocatedLongitude = cursor.getLong(cursor.getColumnIndex("last_located_longitude"));
        account.lastLocatedTime = cursor.getLong(cursor.getColumnIndex("last_located_time"));
        account.praiseNum = cursor.getLong(cursor.getColumnIndex("praise_num"));
        account.headPicNum = cursor.getInt(cursor.getColumnIndex("head_pic_num"));
        account.reserves = cursor.getString(cursor.getColumnIndex("reserves"));
        
        account.accountType = (byte) cursor.getInt(cursor.getColumnIndex("account_type"));
        account.chineseId = cursor.getString(cursor.getColumnIndex("chinese_id"));
        account.integralLevel = cursor.getInt(cursor.getColumnIndex("integral_level"));
        account.memberVipLevel = cursor.getInt(cursor.getColumnIndex("member_vip_level"));
        account.isValidMemberVip = (byte) cursor.getInt(cursor.getColumnIndex("is_valid_member_vip"));
        account.worldCupIcon = cursor.getInt(cursor.getColumnIndex("world_cup_icon"));
        account.personal = cursor.getString(cursor.getColumnIndex("personal"));
        account.isWbStar = (byte) cursor.getInt(cursor.getColumnIndex("is_wb_star"));
        account.auth = (byte) cursor.getInt(cursor.getColumnIndex("auth"));
        
        return account;
    }

    /**
     * Rebuilds a Wall from one wall-table row. The column names are camel-case, unlike the
     * snake-case message and account columns, and they must match what DatabaseSql's wall schema
     * defines.
     */
    private Wall readWall(Cursor cursor) {
        Wall wall = new Wall();

        wall.wallId = cursor.getLong(cursor.getColumnIndex("wallId"));
        wall.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
        wall.longitude = cursor
                .getLong(cursor.getColumnIndex("longitude"));
        wall.altitude = cursor.getInt(cursor.getColumnIndex("altitude"));
        wall.radius = cursor.getInt(cursor.getColumnIndex("radius"));
        wall.width = cursor.getInt(cursor.getColumnIndex("width"));
        wall.length = cursor.getInt(cursor.getColumnIndex("length"));
        wall.topicId = cursor.getLong(cursor.getColumnIndex("topicId"));
        wall.topicText = cursor.getString(cursor.getColumnIndex("topicText"));
        wall.regionId = cursor
                .getString(cursor.getColumnIndex("regionId"));
        wall.msgCount = cursor
                .getInt(cursor.getColumnIndex("msgCount"));
        wall.wallName = cursor.getString(cursor.getColumnIndex("wallName"));
        wall.wallDesc = cursor.getString(cursor.getColumnIndex("wallDesc"));
        wall.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
        wall.visitedCount = cursor.getInt(cursor.getColumnIndex("visitedCount"));
        wall.type = (byte) cursor.getInt(cursor.getColumnIndex("type"));
        wall.address = cursor.getString(cursor.getColumnIndex("address"));
        wall.hot = cursor.getInt(cursor.getColumnIndex("hot"));
        wall.querySet = cursor.getInt(cursor.getColumnIndex("querySet"));

        return wall;
    }

    /**
     * Rebuilds one message row from msgTable or msgGroupTable into a Msg and pairs it with the
     * row's msg_group value in TimedMsg.time. That is the same column getMsgsByGroups filters on,
     * so callers can tell which saved batch a message came from.
     */
    private TimedMsg readMsgEntry(Cursor cursor) {
        TimedMsg timedMsg = new TimedMsg();
        Msg msg = new Msg();

        msg.msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
        // time is read with getInt while msg_group below is read with getLong; the stored message
        // time must fit in an int.
        msg.time = cursor.getInt(cursor.getColumnIndex("time"));
        msg.author = cursor.getString(cursor.getColumnIndex("author"));
        msg.status = (byte) cursor.getInt(cursor.getColumnIndex("status"));
        msg.type = (byte) cursor.getInt(cursor.getColumnIndex("type"));
        msg.contentType = (byte) cursor.getInt(cursor.getColumnIndex("content_type"));
        msg.accessLevel = (byte) cursor.getInt(cursor.getColumnIndex("access_level"));
        msg.extSource = cursor
                .getInt(cursor.getColumnIndex("ext_source"));
        msg.content = cursor.getString(cursor.getColumnIndex("content"));
        msg.rootId = cursor.getLong(cursor.getColumnIndex("root_id"));
        msg.rootAuthor = cursor.getString(cursor
                .getColumnIndex("root_author"));
        msg.parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
        msg.parentAuthor = cursor.getString(cursor
                .getColumnIndex("parent_author"));
        msg.forwards = cursor.getInt(cursor.getColumnIndex("forwards"));
        // URL lists are stored as a single string and split back into a list by
        // JceCodec.splitList. The structured fields below are stored as blobs and decoded by
        // JceCodec into the given class.
        msg.imageUrls = JceCodec.splitList(cursor
                .getString(cursor.getColumnIndex("image_urls")));
        msg.videoUrls = JceCodec.splitList(cursor
                .getString(cursor.getColumnIndex("video_urls")));
        // The cast to ArrayList is unchecked; it relies on JceCodec.decodeList producing an
        // ArrayList of the requested element type.
        msg.videos = (ArrayList<Video>) JceCodec.decodeList(cursor.getBlob(cursor
                .getColumnIndex("videos")), Video.class);
        msg.audios = (ArrayList<Audio>) JceCodec.decodeList(cursor.getBlob(cursor
                .getColumnIndex("audios")), Audio.class);
        msg.gpsinf = (GpsInf) JceCodec.decodeStruct(
                cursor.getBlob(cursor.getColumnIndex("gps_inf")),
                GpsInf.class);
        msg.wallId = cursor.getLong(cursor.getColumnIndex("wall_id"));
        msg.subCntType = cursor
                .getInt(cursor.getColumnIndex("sub_cnt_type"));
        msg.picUrls = (ArrayList<PicInf>) JceCodec.decodeList(cursor.getBlob(cursor
                .getColumnIndex("pic_urls")), PicInf.class);
        msg.wqId = cursor.getLong(cursor.getColumnIndex("wq_id"));
        msg.shareInfo = (ShareInfo) JceCodec.decodeStruct(
                cursor.getBlob(cursor.getColumnIndex("share_info")),
                ShareInfo.class);
        msg.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        msg.moodFlag = (byte) cursor
                .getInt(cursor.getColumnIndex("mood_flag"));
        msg.hotspotInfo = (MicroHotSpotInfo) JceCodec.decodeStruct(cursor.getBlob(cursor
                .getColumnIndex("hot_spot_info")), MicroHotSpotInfo.class);
        msg.msgFlag = cursor.getInt(cursor.getColumnIndex("msg_flag"));
        msg.richList = (ArrayList<RichInfo>) JceCodec.decodeList(cursor.getBlob(cursor
                .getColumnIndex("rich_list")), RichInfo.class);
        msg.picVote = (PicVote) JceCodec.decodeStruct(
                cursor.getBlob(cursor.getColumnIndex("pic_vote")),
                PicVote.class);
        msg.recommendType = (byte) cursor.getInt(cursor.getColumnIndex("recommend_type"));
        msg.voteSeq = (VoteSeq) JceCodec.decodeStruct(
                cursor.getBlob(cursor.getColumnIndex("vote_seq")),
                VoteSeq.class);
        msg.retweetCount = cursor.getInt(cursor.getColumnIndex("retweet_count"));
        // Column names here are used as they stand: commentCount comes from commend_count, hotInfo
        // from recmd_source_tips and linkUrl from copy_link, so any schema change must keep these
        // pairings.
        msg.commentCount = cursor.getInt(cursor.getColumnIndex("commend_count"));
        msg.hotInfo = cursor.getString(cursor.getColumnIndex("recmd_source_tips"));
        msg.sourceName = cursor.getString(cursor.getColumnIndex("source_name"));
        msg.flagUrl = cursor.getString(cursor.getColumnIndex("recommend_flag_url"));
        msg.linkUrl = cursor.getString(cursor.getColumnIndex("copy_link"));
        
        timedMsg.time = cursor.getLong(cursor.getColumnIndex("msg_group"));
        timedMsg.msg = msg;

        return timedMsg;
    }

    /**
     * Loads msgGroupTable rows whose group key is in the set. There is no ORDER BY, so the result
     * is SQLite's scan order, reversed by insertion at index 0. An empty set builds "in()", which
     * SQLite accepts as matching nothing, so the result is an empty list.
     */
    public ArrayList<Msg> getMsgsByGroups(LinkedHashSet<Long> groups) {
        ArrayList<Msg> msgs = new ArrayList<Msg>();

        StringBuffer sql = new StringBuffer();
        sql.append("select * from ").append(msgGroupTable);
        sql.append(" where msg_group in(").append(joinIds(groups)).append(")");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);

            while (cursor.moveToNext()) {
                // Unlike the account and wall readers, which keep cursor order, messages are
                // inserted at the front here.
                msgs.add(0, readMsgEntry(cursor).msg);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }

    /**
     * Same group-key filter as getMsgsByGroups but over accountTable, appending in cursor order.
     */
    public ArrayList<SimpleAccount> getAccountsByGroups(LinkedHashSet<Long> groups) {
        ArrayList<SimpleAccount> accounts = new ArrayList<SimpleAccount>();

        StringBuffer sql = new StringBuffer();
        sql.append("select * from ").append(accountTable);
        sql.append(" where msg_group in(").append(joinIds(groups)).append(")");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);

            while (cursor.moveToNext()) {
                accounts.add(readAccount(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return accounts;
    }

    /**
     * Same group-key filter over wallTable, appending walls in cursor order.
     */
    public ArrayList<Wall> getWallsByGroups(LinkedHashSet<Long> groups) {
        ArrayList<Wall> walls = new ArrayList<Wall>();

        StringBuffer sql = new StringBuffer();
        sql.append("select * from ").append(wallTable);
        sql.append(" where msg_group in(").append(joinIds(groups)).append(")");

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), null);

            while (cursor.moveToNext()) {
                walls.add(readWall(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return walls;
    }

    /**
     * Static, so no helper instance is needed. It deletes only the main database file at the path
     * the context reports and returns File.delete's result, which is false when the file does not
     * exist.
     */
    public static boolean deleteDatabase(Context context, String accountId) {

        return context.getDatabasePath(DatabaseSql.getMsgListDbName(accountId)).delete();
    }

    /**
     * Joins ids with commas for an IN clause; for example {3, 5} gives "3,5," and the trailing
     * comma is then cut to give "3,5". An empty set gives "". Iteration follows LinkedHashSet
     * insertion order.
     */
    private static String joinIds(LinkedHashSet<Long> ids) {
        StringBuffer sb = new StringBuffer();
        for (Long id : ids) {
            sb.append(id.longValue()).append(",");
        }

        String str = sb.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }
    
    /**
     * 将所有home_msglist表中该作者的消息标记为隐藏(msg_db_state=1)
     * @param userAcc 作者帐号
     */
    public void setAuthorMsgsHidden(String userAcc) {
        // Works without any table field: it scans sqlite_master for every table whose name starts
        // with home_msglist and flags that author's rows in each. The readers filter on
        // msg_db_state 0, so the rows drop out of reads without being deleted, and
        // setAuthorMsgsVisible can bring them back.
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        try {
        	c = db.rawQuery("select tbl_name from sqlite_master where type = ?", new String[] {"table"});
        	while (c.moveToNext()) {
        		String table = c.getString(0);
        		if(table.startsWith("home_msglist")) {
        			// There is no transaction, so if an exception occurs partway, tables already
        			// updated keep the change and the exception is swallowed. String.valueOf on a
        			// null account yields the text "null", which is what gets matched.
        			db.execSQL("update " + table + " set msg_db_state=1 where author=?",
        			        new Object[] {String.valueOf(userAcc)});
        		}
        	}
        } catch (Exception e) {
            
        }finally {
            if (null != c) {
                c.close();
            }
        }
        
    }
    
    /**
     * 将所有home_msglist表中该作者的消息恢复为可见(msg_db_state=0)
     * @param userAcc 作者帐号
     */
    public void setAuthorMsgsVisible(String userAcc) {
        // Exact inverse of setAuthorMsgsHidden over the same set of home_msglist tables, with the
        // same lack of a transaction and the same swallowed exceptions.
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        try {
        	c = db.rawQuery("select tbl_name from sqlite_master where type = ?", new String[] {"table"});
        	while (c.moveToNext()) {
        		String table = c.getString(0);
        		if(table.startsWith("home_msglist")) {
        			db.execSQL("update " + table + " set msg_db_state=0 where author=?",
        			        new Object[] {String.valueOf(userAcc)});
        		}
        	}
        } catch (Exception e) {
            
        }finally {
            if (null != c) {
                c.close();
            }
        }
        
    }
    
	/**
	 * Needs an instance built with session type 0 or 1 so that sessionTable is set. Null list
	 * entries are skipped. Each entry is bound through bindRefMsgDetail with an empty session id,
	 * zero unread count and the entry's retweet, comment and like counts. No duplicate pruning
	 * runs afterwards, and the method always returns true.
	 */
	public boolean replaceAtMsgs(boolean clear, List<JsonRspAnonyAtMsgListEntity.AnonyAtMsg> AtMsgs) {
        // One millisecond value is shared as the group key by every row this call inserts.
        long groupId = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try {
            if (clear) {
                // Clearing runs inside the transaction, so a failed insert rolls it back together
                // with any partial inserts.
                dropSessionTable(db);
            }
            
            if (null != AtMsgs) {
                SQLiteStatement statement = db.compileStatement(DatabaseSql.getSessionInsertSql(sessionTable));
                for (JsonRspAnonyAtMsgListEntity.AnonyAtMsg msg : AtMsgs) {
                	if(null != msg) {
                		DatabaseSql.bindRefMsgDetail(statement, msg.lastMsg, msg.originalMsg, msg.refAccountList, "", 0, groupId, msg.retweetCount, msg.commentCount, msg.likeMsgCount, 0);
                		statement.executeInsert();
                	}
                }
            }
            
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return true;
    }
    
    private void dropSessionTable(SQLiteDatabase db) {
        db.execSQL(DatabaseSql.getDeleteAllSql(sessionTable));
    }
    
    /**
     * Same transaction pattern as replaceAtMsgs, but each entry is bound through bindRefMsg with
     * its session id, unread count and update time. No duplicate pruning runs, so callers that
     * clear with false can leave several rows per session.
     */
    public boolean replacePrivateSessions(boolean clear, List<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo> sessions) {
        long groupId = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try {
            if (clear) {
                dropSessionTable(db);
            }
            
            if (null != sessions) {
                SQLiteStatement statement = db.compileStatement(DatabaseSql.getSessionInsertSql(sessionTable));
                for (JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo session : sessions) {
                	if(null != session) {
                		DatabaseSql.bindRefMsg(statement, session.lastMsg, session.originalMsg, session.refAccountList, session.sessionId, session.sessionMsgUnReadCount,
                				groupId, session.sessionUpdateTime);
                		statement.executeInsert();
                	}
                }
            }
            
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return true;
    }
    
	/**
	 * Appends sessions without clearing, then keeps only the newest row per session_id. For
	 * example, if session s1 is stored as _id 4 and arrives again as _id 10, only _id 10 remains.
	 * Pruning runs only when the list is non-null, and it happens inside the same transaction as
	 * the inserts.
	 */
	public boolean insertPrivateSessions(List<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo> sessions) {
		long groupId = System.currentTimeMillis();
		SQLiteDatabase db = getWritableDatabase();

		db.beginTransaction();
		try {

			if (null != sessions) {
				SQLiteStatement statement = db.compileStatement(DatabaseSql
						.getSessionInsertSql(sessionTable));
				for (JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo session : sessions) {
					if (null != session) {
						DatabaseSql.bindRefMsg(statement, session.lastMsg,
								session.originalMsg, session.refAccountList,
								session.sessionId, session.sessionMsgUnReadCount,
								groupId , session.sessionUpdateTime);
						statement.executeInsert();
					}
				}
				
				removeDuplicateSessions();
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return true;
	}
    
    /**
     * Returns the 30 visible sessions with the highest time, listed oldest first because each row
     * is inserted at index 0.
     */
    public List<RoomData> getSessions() {
        List<RoomData> sessions = new ArrayList<RoomData>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(sessionTable, null, "msg_db_state=?", new String[] {"0"}, null,
                    null, "time DESC", "0,30");

            while (cursor.moveToNext()) {
                sessions.add(0, readSessionEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessions;
    }
    
    /**
     * Pages backwards by the time column, taking the 30 visible sessions strictly before the given
     * value and returning them oldest first; the bound is an int.
     */
    public List<RoomData> getSessionsBefore(int time) {
        List<RoomData> sessions = new ArrayList<RoomData>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(sessionTable, null, "time < ? and msg_db_state=?",
                    new String[] {
                            String.valueOf(time), "0"
                    }, null, null, "time DESC", "0,30");

            while (cursor.moveToNext()) {
                sessions.add(0, readSessionEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessions;
    }
    
    /** 按照更新时间降序排列 **/
    public List<RoomData> getSessionsByUpdateTime() {
    	// Prunes old sessions before reading, and a failure there is ignored so the read still
    	// happens. Rows arrive in descending session_update_time and each is inserted at index 0,
    	// so the returned list runs from oldest to newest update time.
    	List<RoomData> sessions = new ArrayList<RoomData>();
    	
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cursor = null;
    	try {
    		try {
    			deleteOldSessions();
    		} catch (Exception e) {
    		}
    		cursor = db.query(sessionTable, null, "msg_db_state=?", new String[] {"0"}, null,
    				null, "session_update_time DESC", "0,30");
    		
    		while (cursor.moveToNext()) {
    			sessions.add(0, readSessionEntry(cursor));
    		}
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	
    	return sessions;
    }
    
    /** 获取指定时间之前的sessions，按照更新时间降序排列 **/
    public List<RoomData> getSessionsBeforeUpdateTime(int updateTime) {
    	// Same prune-then-read pattern as getSessionsByUpdateTime, limited to rows whose
    	// session_update_time is strictly below updateTime. The result is likewise reversed into
    	// ascending update time.
    	List<RoomData> sessions = new ArrayList<RoomData>();
    	
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor cursor = null;
    	try {
    		try {
    			deleteOldSessions();
    		} catch (Exception e) {
    		}
    		cursor = db.query(sessionTable, null, "session_update_time < ? and msg_db_state=?",
    				new String[] {
    				String.valueOf(updateTime), "0"
    		}, null, null, "session_update_time DESC", "0,30");
    		
    		while (cursor.moveToNext()) {
    			sessions.add(0, readSessionEntry(cursor));
    		}
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	
    	return sessions;
    }
    
    /**
     * Splits one session row into two messages and a RoomData. msg holds the row's own fields,
     * lastMsg holds the root_* fields, and both share face_url. Several RoomData fields take
     * counts under different names: totalCount from msg_forward, flags from msg_comment, type from
     * msg_liked and priority from session_update_time, each narrowed to int.
     */
    public RoomData readSessionEntry(Cursor cursor) {
    	RoomData resultRoom = new RoomData(this);
        Msg msg = new Msg();
        Msg lastMsg = new Msg();
        //设置消息字段
        msg.msgId = cursor.getLong(cursor.getColumnIndex("msg_id"));
        msg.author = cursor.getString(cursor.getColumnIndex("author"));
        msg.content = cursor.getString(cursor.getColumnIndex("content"));
        msg.time = cursor.getInt(cursor.getColumnIndex("time"));
        msg.recommendType = (byte) cursor.getInt(cursor.getColumnIndex("recommend_type"));
        msg.status = (byte) cursor.getInt(cursor.getColumnIndex("status"));
        
        // The chained assignment makes msg.rootId and lastMsg.msgId the same root_msg_id value.
        msg.rootId = lastMsg.msgId = cursor.getLong(cursor.getColumnIndex("root_msg_id"));
        lastMsg.content = cursor.getString(cursor.getColumnIndex("root_content"));
        lastMsg.author = cursor.getString(cursor.getColumnIndex("root_author"));
        lastMsg.status = (byte) cursor
                .getInt(cursor.getColumnIndex("root_status"));
        
        //通用字段
        msg.anonymousHeaderUrl = lastMsg.anonymousHeaderUrl = cursor.getString(cursor.getColumnIndex("face_url"));
        // lastMsg always gets recommend type 6 regardless of the stored row; msg keeps the
        // recommend_type read from the row.
        lastMsg.recommendType = 6;

        //设置session字段
        resultRoom.roomId = cursor.getString(cursor.getColumnIndex("session_id"));
        resultRoom.unreadCount = cursor.getInt(cursor.getColumnIndex("msg_unread_count"));
        resultRoom.totalCount = (int)cursor.getLong(cursor.getColumnIndex("msg_forward"));
        resultRoom.flags = (int)cursor.getLong(cursor.getColumnIndex("msg_comment"));
        resultRoom.type = (int)cursor.getLong(cursor.getColumnIndex("msg_liked"));
        resultRoom.priority = (int)cursor.getLong(cursor.getColumnIndex("session_update_time"));
        // Unchecked cast relying on JceCodec.decodeList returning an ArrayList of SimpleAccount
        // for the stored blob.
        resultRoom.accounts = (ArrayList<SimpleAccount>) JceCodec.decodeList(cursor
                .getBlob(cursor.getColumnIndex("ref_account_list")), SimpleAccount.class);
        
        resultRoom.msg = msg;
        resultRoom.lastMsg = lastMsg;
        
        return resultRoom;
    }

    /**
     * Opens the same account database at version 31 and sets up one session table. Type 0 selects
     * the group-at table and type 1 the private-message table. Any other value leaves sessionTable
     * null and creates nothing, and the four message-table fields stay null in every case.
     */
    public MsgCacheDatabase(Context context, String accountId, byte sessionType) {
        super(context, DatabaseSql.getMsgListDbName(accountId), null, 31);
        SQLiteDatabase db = getWritableDatabase();
        switch (sessionType) {
            case 0:
                sessionTable = DatabaseSql.getAnonyGroupAtMsgListName();
                db.execSQL(DatabaseSql.getSessionCreateSql(sessionTable));
                break;
            case 1:
                sessionTable = DatabaseSql.getAnonyPrivateMsgListName();
                db.execSQL(DatabaseSql.getSessionCreateSql(sessionTable));
                break;
            default:
                break;
        }
    }
    
    /**
     * Always writes to the private-message table, whatever sessionTable holds. The method does
     * nothing unless cleaned is true or privateMsg is non-null, swallows any exception and returns
     * true in every case.
     */
    public boolean updateSessionContent(String sessionId, PrivateMsgPageItem privateMsg, boolean cleaned) {
    	try {
    		if(cleaned || null != privateMsg) {
		    	SQLiteDatabase db = getWritableDatabase();
		    	StringBuffer sql = new StringBuffer();
		    	List<Object> args = new ArrayList<Object>();
		        sql.append("update ").append(DatabaseSql.getAnonyPrivateMsgListName());
		        sql.append(" set ");
		        // With cleaned set, only content is blanked and the privateMsg fields are ignored,
		        // even when privateMsg is non-null.
		        if(cleaned) {
		        	sql.append("content").append(" = ?");
		        	args.add("");
		        } else {
		        	// The args list must follow the order of the ? placeholders: content, then
		        	// face_url, then session_id. The time value is appended as a literal, not
		        	// bound, so it adds no argument.
		        	sql.append("content").append(" = ?").append(" , ");
		        	// Fields are mapped as they stand: thumbUrl goes to content, audioDuration to
		        	// time and text to face_url. readSessionEntry reads these columns back as
		        	// msg.content, msg.time and the shared anonymousHeaderUrl.
		        	args.add(String.valueOf(privateMsg.thumbUrl));
		        	
		        	sql.append("time").append(" = ")
		        	    .append(privateMsg.audioDuration).append(" , ");
		        	
		        	sql.append("face_url").append(" = ?");
		        	args.add(String.valueOf(privateMsg.text));
		        }
		        sql.append(" where ");
		        sql.append("session_id").append(" = ?");
		        args.add(String.valueOf(sessionId));
		        db.execSQL(sql.toString(), args.toArray());
    		}
    	} catch (Exception e) {
    		
    	}
    		
    	return true;
	}
    
    /**
     * Zeroes the unread count for one private session; readSessionEntry reports that column as
     * RoomData.unreadCount.
     */
    public void resetUnreadBySession(String sessionId) {
        SQLiteDatabase db = getWritableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(DatabaseSql.getAnonyPrivateMsgListName());
        sql.append(" set ").append("msg_unread_count").append(" = 0");
        sql.append(" where ");
        sql.append("session_id").append(" = ?");
        db.execSQL(sql.toString(), new Object[] {String.valueOf(sessionId)});
    }
    
    /**
     * Zeroes the three count columns for every group-at session with this root. readSessionEntry
     * exposes them as totalCount, flags and type, so those all read 0 afterwards.
     */
    public void resetCountsByRoot(long rootId) {
        SQLiteDatabase db = getWritableDatabase();
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(DatabaseSql.getAnonyGroupAtMsgListName());
        sql.append(" set ").append("msg_forward")
            .append(" = 0, ");
        sql.append("msg_comment")
        .append(" = 0, ");
        sql.append("msg_liked").append(" = 0 ");
        sql.append(" where ");
        sql.append("root_msg_id").append(" = ").append(rootId);
        db.execSQL(sql.toString());
    }
    
    /**
     * Removes every group-at session row whose root message matches, and may remove several rows
     * at once.
     */
    public void deleteSessionsByRoot(long rootId) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("delete from ").append(DatabaseSql.getAnonyGroupAtMsgListName()).append(" where ");
		sql.append("root_msg_id").append(" = ").append(rootId);
		db.execSQL(sql.toString());
    }
    
    /** 按sessionId删除信息会话 **/
    public void deleteSessionById(String sessionId) {
    	SQLiteDatabase db = getWritableDatabase();
    	StringBuffer sql = new StringBuffer();
    	sql.append("delete from ").append(DatabaseSql.getAnonyPrivateMsgListName()).append(" where ");
    	sql.append("session_id").append(" = ?");
    	db.execSQL(sql.toString(), new Object[] {String.valueOf(sessionId)});
    }
    
    /**
     * Same keep-the-highest-_id rule as removeDuplicateMsgs, applied per session_id on
     * sessionTable.
     */
    public boolean removeDuplicateSessions() {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from ");
        sql.append(sessionTable);
        sql.append(" where session_id in(select session_id from ");
        sql.append(sessionTable);
        sql.append(" group by session_id having count(session_id)>1) and _id not in(select max(_id) from ");
        sql.append(sessionTable);
        sql.append(" group by session_id having count(session_id)>1)");

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql.toString());

        return true;
    }
    
    /**
     * Deletes sessions whose time column is more than one day behind now, counting time in
     * seconds. For example, currentTimeMillis 200,000,000 gives 200,000 seconds, minus 86,400
     * gives a cutoff of 113,600, so rows with time below 113,600 go. The readers call it inside
     * their own try blocks.
     */
    public boolean deleteOldSessions() {
    	long oldTime = System.currentTimeMillis()/1000 - 24*60*60;
    	
    	StringBuffer sql = new StringBuffer();
    	sql.append("delete from ")
    		.append(sessionTable)
    		.append(" where time < ").append(oldTime);
    	
    	SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql.toString());

        return true;
    }

	/**
	 * Only positive root ids are processed. It sets root_status to 3 on every private-session row
	 * with that root, which readSessionEntry returns as lastMsg.status. Exceptions are swallowed
	 * and the method always returns true.
	 */
	public boolean markRootStatus(long rootId) {
		try {
			if(rootId > 0) {
				SQLiteDatabase db = getWritableDatabase();
		        StringBuffer sql = new StringBuffer();
		        sql.append("update ").append(DatabaseSql.getAnonyPrivateMsgListName());
		        sql.append(" set ").append("root_status").append(" = 3");
		        sql.append(" where ");
		        sql.append("root_msg_id").append(" = ").append(rootId);
		        db.execSQL(sql.toString());
			}
		} catch (Exception e) {
			
		}
		return true;
	}
}
