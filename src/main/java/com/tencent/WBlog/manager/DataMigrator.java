/*
 * Brings data from older installs forward by reading a stored data version and, when it is below
 * 4, copying drafts into the draft manager and users and login accounts into the account caches
 * from the old SQLite databases. The steps are chained by version: each step bumps the working
 * version so the next if-block picks up from there, and an install at any older version runs every
 * later step in order. The static app field is set by migrate and read by the helpers that write
 * to caches or the draft manager, so migrate must run first. After migrating it stores the new
 * data version and, when the app version code has grown, removes the eup_db file.
 */
package com.tencent.WBlog.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LightAccountCache;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.model.PostMsgAttachItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LightAccount;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.local.LoginAccount;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 数据迁移。 对老版本的Sqlite数据库，将里面的内容导入cache中。
 */
public class DataMigrator {

    /**
     * Target data version. Stored versions 0 to 3 each map to one migration step, and reaching 4
     * means all of them have run.
     */
    private static final int SCHEMA_VERSION = 4;
    /**
     * Set at the start of migrate. The public migrateDraftTable also reads it, so it relies on
     * migrate having run first in this process.
     */
    private static MicroblogAppInterface app;

    /**
     * 迁移老版本的旧数据
     */
    public static void migrate() {
        app = MicroblogAppInterface.getInstance();
        int schemaVersion = app.getPreferenceStore().getDataVersion();
        // A fresh or fully migrated store skips this. For example, a stored 2 runs the weibo
        // draft-table step and then the account-cache step, ending at 4.
        if (schemaVersion < SCHEMA_VERSION) {
            migrateLegacyDatabases(schemaVersion, SCHEMA_VERSION);
        }
        // Written even when no step ran, so later calls skip migration. It is not reached if
        // something throws out of migrateLegacyDatabases, such as a failing query in
        // migrateDraftTable, and the old version then stays for the next call.
        app.getPreferenceStore().setDataVersion(SCHEMA_VERSION);

        int oldVersion = app.getPreferenceStore().getAppVersion();
        int currentVersion = DeviceInfo.getVersionCode();
        // Separate from the data version: eup_db goes whenever the stored app version code is
        // below the running one.
        if (oldVersion < currentVersion) {
            deleteEupDb(schemaVersion, currentVersion);
        }
    }

    private static void deleteEupDb(int oldvervison, int newversion) {
        deleteEupDbFile(app);
    }

    private static void migrateLegacyDatabases(int oldVersion, int newVersion) {

        // Each block tests the working version and increments it when done, so the blocks form a
        // fall-through ladder. Starting at 0 runs all four; starting at 3 runs only the cache
        // step. A missing file still counts as done because the bump happens either way.
        if (oldVersion == 0) { // 老版本迁移
            File legacyDb = app.getDatabasePath("tencent_microblog.db");
            if (legacyDb.exists()) {
                SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(legacyDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                // All three reads share one read-only handle, and the handle is closed before the
                // file is deleted.
                migrateDraftMsgs(oldDb);
                migrateUsers(oldDb);
                migrateLoginAccountsList(oldDb);
                oldDb.close();
                legacyDb.delete();
            }
            oldVersion++;
        }

        if (oldVersion == 1) {
            // account_db的登录帐号迁移
            File loginAccountDb = app.getDatabasePath("account_db");
            if (loginAccountDb.exists()) {
                SQLiteDatabase dbLoginAccount = SQLiteDatabase.openDatabase(loginAccountDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                migrateAccountsTable(dbLoginAccount);
                dbLoginAccount.close();
                loginAccountDb.delete();
            }
            oldVersion++;
        }
        if (oldVersion == 2) {
            // weibo数据库中draft表的草稿迁移
            File weibodb = app.getDatabasePath("weibo");
            if (weibodb.exists()) {
                // Opened read-write because migrateDraftTable clears the draft table afterwards.
                // The finally closes the handle even if that method throws, and unlike the other
                // two files this one is kept.
                SQLiteDatabase dbDraft = SQLiteDatabase.openDatabase(weibodb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                try {
                    migrateDraftTable(dbDraft);
                } finally {
                    dbDraft.close();
                }
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            // 将登录帐号迁移到缓存中
            migrateAccountsToCache();
            oldVersion++;
        }
    }

    /**
     * 读出已保存的登录帐号,迁移到帐号缓存中
     */
    private static void migrateAccountsToCache() {
        // Reads every saved LoginAccount and copies only those with a non-empty password into
        // SimpleAccountCache, keyed by the uin as text. Accounts from the loginaccountslist path
        // have psw set to empty, so they are left out here.
        LoginAccountCache dbcache = new LoginAccountCache(app);
        ArrayList<LoginAccount> logins = dbcache.getAccounts();
        SimpleAccountCache cache = new SimpleAccountCache(app);
        for (LoginAccount account : logins) {
            if (!TextUtils.isEmpty(account.psw)) {
                SimpleAccount ac = new SimpleAccount();
                ac.id = account.name;
                ac.nickName = account.nickname;
                ac.faceUrl = account.headurl;
                cache.saveAccountWithDefault(ac, String.valueOf(account.uin), account.isdefaultaccount, false);
            }
        }
    }

    /**
     * 删除eup_db数据库文件
     */
    private static void deleteEupDbFile(MicroblogAppInterface app) {
        File t = app.getDatabasePath("eup_db");
        if (t.exists()) {
            t.delete();
        }
    }

    /**
     * 迁移微博草稿箱的旧数据
     */

    private static void migrateDraftMsgs(SQLiteDatabase oldDb) {
        // Rows come oldest-modified first. Each row is rebuilt by readDraftItem and handed to the
        // draft manager with the owner uin and both timestamps from that row. Any exception ends
        // the loop silently, and the finally always closes the cursor.
        Cursor oldDraftMsgs = null;
        try {
            oldDraftMsgs = oldDb.query("draftmsg", null, null, null, null, null, "modifieddate");
            if (oldDraftMsgs != null && oldDraftMsgs.moveToFirst()) {
                do {
                    PostMsgAttachItemV2 draft = readDraftItem(oldDraftMsgs);
                    // continue inside a do-while jumps to the moveToNext test, so skipped rows
                    // still advance the cursor.
                    if (draft == null || draft.isEmptyMsg()) {// 草稿已经为空，就不存到数据库里了
                        continue;
                    }

                    String ownerUin = oldDraftMsgs.getString(oldDraftMsgs.getColumnIndex("uin"));
                    long modifyttime = oldDraftMsgs.getLong(oldDraftMsgs.getColumnIndex("modifieddate"));
                    long createtime = oldDraftMsgs.getLong(oldDraftMsgs.getColumnIndex("createddate"));
                    app.getDraftManager().insertDraft(draft, ownerUin, createtime, modifyttime);
                    
                } while (oldDraftMsgs.moveToNext());
                // 成功将草稿迁移后，数据库要删除老数据，防止下次重复插入。
                oldDb.delete("draftmsg", null, null);
            }
        } catch (Exception e) {
        } finally {
            if (oldDraftMsgs != null) {
                oldDraftMsgs.close();
            }
        }
    }

    

    /**
     * Columns are read by position, so the getString and getLong indexes below must stay in step
     * with the order of the columns array. Rows come newest-created first, and any exception
     * silently ends the copy.
     */
    private static void migrateUsers(SQLiteDatabase oldDb) {
        Cursor users = null;
        LightAccountCache cache = new LightAccountCache(app);

        // 将老账号表迁移到cache中
        LightAccount lightAccount;
        try {
            String[] columns = new String[] {
                    "uin", "user_name", "user_nickname", "user_faceurl", "user_vip",
                    "integral_level", "member_vip_level", "is_valid_member_vip",
                    "chinese_id",
            };
            users = oldDb.query("users", columns, null, null, null, null, "created DESC");

            if (users != null && users.moveToFirst()) {
                do {
                    String uin = users.getString(0);
                    String name = users.getString(1);
                    String nick = users.getString(2);
                    String headurl = users.getString(3);
                    // These narrowing casts keep only the low 8 bits; for example, a stored 300
                    // becomes 44.
                    byte vip = (byte) users.getLong(4);
                    int integralLevel = (int) users.getLong(5);
                    int vipLevel = (int) users.getLong(6);
                    byte isValidMemberVip = (byte) users.getLong(7);
                    String chineseId = users.getString(8);
                    lightAccount = new LightAccount(name, nick, headurl, vip, chineseId, integralLevel, vipLevel,
                            isValidMemberVip, (byte) 0, (byte) 0);
                    cache.saveAccount(uin, 0, lightAccount);
                } while (users.moveToNext());

                // 成功将用户迁移后，数据库要删除老数据，防止下次重复插入。
                oldDb.delete("users", null, null);
            }
        } catch (Exception e) {
        } finally {
            if (users != null) {
                users.close();
            }
        }
    }

    /**
     * Columns are looked up by name. The sid, wsid and ksid blobs are each decrypted with the
     * account's uin as text for the key, so uin 12345 gives the key "12345". An exception is
     * printed and stops the remaining rows.
     */
    private static void migrateLoginAccountsList(SQLiteDatabase oldDb) {
        Cursor cursor = null;
        LoginAccountCache mLoginAccountsCache = new LoginAccountCache(app);
        try {
            cursor = oldDb.query("loginaccountslist", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LoginAccount loginAccount = new LoginAccount();
                    loginAccount.uin = cursor.getLong(cursor.getColumnIndex("uin"));
                    loginAccount.email = cursor.getString(cursor.getColumnIndex("email"));
                    loginAccount.name = cursor.getString(cursor.getColumnIndex("name"));
                    loginAccount.nickname = cursor.getString(cursor.getColumnIndex("nick"));
                    loginAccount.isdefaultaccount = (cursor.getInt(cursor.getColumnIndex("isdefaultaccount")) == 1);
                    loginAccount.headurl = cursor.getString(cursor.getColumnIndex("headurl"));
                    // Set to empty, so migrateAccountsToCache later skips these accounts.
                    loginAccount.psw = "";
                    byte[] sdata = cursor.getBlob(cursor.getColumnIndex("sid"));
                    if (sdata != null) {
                        loginAccount.sid = new String(WBlogUtils.decryptBytes(sdata, String.valueOf(loginAccount.uin)));
                        // sid_time is taken only when a sid blob exists, and it is stored as the
                        // text of the long.
                        loginAccount.sid_time = String.valueOf(cursor.getLong(cursor.getColumnIndex("sid_time")));
                    }
                    // getColumnIndex returns -1 for an absent column. Without this test,
                    // getBlob(-1) would fail and the catch would drop this row and every later
                    // row.
                    if (cursor.getColumnIndex("wsid") >= 0) { // 如果表结构有这个字段
                        byte[] wsdata = cursor.getBlob(cursor.getColumnIndex("wsid"));
                        if (wsdata != null) {
                            loginAccount.wsid = new String(WBlogUtils.decryptBytes(wsdata,
                                    String.valueOf(loginAccount.uin)));
                        }
                    }

                    // ksid
                    if (cursor.getColumnIndex("ksid") >= 0) { // 如果表结构有这个字段
                        byte[] wsdata = cursor.getBlob(cursor.getColumnIndex("ksid"));
                        if (wsdata != null) {
                            loginAccount.ksid = new String(WBlogUtils.decryptBytes(wsdata,
                                    String.valueOf(loginAccount.uin)));
                        }
                    }

                    mLoginAccountsCache.saveAccount(loginAccount);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike the list migration, this reads every column without an existence test, so a table
     * lacking ksid or wsid makes getBlob fail on the first row and the silent catch saves nothing.
     * It keeps the decrypted password, which is what lets migrateAccountsToCache copy these
     * accounts later.
     */
    private static void migrateAccountsTable(SQLiteDatabase dbLoginAccount) {
        Cursor cursor = null;
        try {
            LoginAccountCache cache = new LoginAccountCache(app);
            cursor = dbLoginAccount.query("loginaccounts", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LoginAccount account = new LoginAccount();
                    account.uin = cursor.getLong(cursor.getColumnIndex("uin"));
                    account.email = cursor.getString(cursor.getColumnIndex("email"));
                    byte[] psw = cursor.getBlob(cursor.getColumnIndex("psw"));
                    if (psw != null) {
                        byte[] password = WBlogUtils.decryptBytes(psw, String.valueOf(account.uin));
                        account.psw = new String(password);
                    }
                    account.headurl = cursor.getString(cursor.getColumnIndex("headurl"));
                    account.sid_time = cursor.getString(cursor.getColumnIndex("sid_time"));
                    byte[] sdata = cursor.getBlob(cursor.getColumnIndex("sid"));
                    if (sdata != null) {
                        byte[] buff = WBlogUtils.decryptBytes(sdata, String.valueOf(account.uin));
                        account.sid = new String(buff);
                    }

                    // ksid
                    byte[] kdata = cursor.getBlob(cursor.getColumnIndex("ksid"));
                    if (kdata != null) {
                        byte[] buff = WBlogUtils.decryptBytes(kdata, String.valueOf(account.uin));
                        account.ksid = new String(buff);
                    }

                    // wsid
                    byte[] wdata = cursor.getBlob(cursor.getColumnIndex("wsid"));
                    if (wdata != null) {
                        byte[] buff = WBlogUtils.decryptBytes(wdata, String.valueOf(account.uin));
                        account.wsid = new String(buff);
                    }

                    account.name = cursor.getString(cursor.getColumnIndex("name"));
                    account.nickname = cursor.getString(cursor.getColumnIndex("nick"));
                    account.isdefaultaccount = (cursor.getInt(cursor.getColumnIndex("isdefaultaccount")) == 1);
                    cache.saveAccount(account);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills a draft from whichever known columns the row has. Each field is guarded by
     * getColumnIndex != -1, so older schemas with fewer columns still load. An
     * IllegalStateException from the cursor turns the result into null, which migrateDraftMsgs
     * skips.
     */
    private static PostMsgAttachItemV2 readDraftItem(Cursor _cur) {
        PostMsgAttachItemV2 _attachItem = null;
        try {
            _attachItem = new PostMsgAttachItemV2();
            if (_cur.getColumnIndex("modifieddate") != -1) {
                _attachItem.modifydate = _cur.getLong(_cur.getColumnIndex("modifieddate"));
            }

            GpsInf _gpsInf = new GpsInf();
            if (_cur.getColumnIndex("latitude") != -1) {
                _gpsInf.Latitude = _cur.getInt(_cur.getColumnIndex("latitude"));
            }

            if (_cur.getColumnIndex("longitude") != -1) {
                _gpsInf.Longitude = _cur.getLong(_cur.getColumnIndex("longitude"));
            }

            // 如果_cur中获取出来的经度或者纬度为0，表示本草稿没有gps信息
            boolean _hasLocation = (_gpsInf.Latitude != 0 && _gpsInf.Longitude != 0);
            // Both values must be non-zero. For example, latitude 0 with longitude 116 counts as
            // no location; gpsInf then stays unset and the place fields are not read.
            if (_hasLocation) {
                if (_cur.getColumnIndex("mcht_name") != -1) {
                    _gpsInf.MchtName = _cur.getString(_cur.getColumnIndex("mcht_name"));
                }

                if (_cur.getColumnIndex("address") != -1) {
                    _gpsInf.Address = _cur.getString(_cur.getColumnIndex("address"));
                }

                if (_cur.getColumnIndex("altitude") != -1) {
                    _gpsInf.Altitude = _cur.getInt(_cur.getColumnIndex("altitude"));
                }

                if (_cur.getColumnIndex("poi_id") != -1) {
                    _gpsInf.PoiID = _cur.getLong(_cur.getColumnIndex("poi_id"));
                }
                _attachItem.gpsInf = _gpsInf;
            }

            if (_cur.getColumnIndex("msgcontent") != -1) {
                _attachItem.content = _cur.getString(_cur.getColumnIndex("msgcontent"));
            }

            if (_cur.getColumnIndex("currenttype") != -1) {
                _attachItem.postType = (byte) _cur.getInt(_cur.getColumnIndex("currenttype"));
            }

            if (_cur.getColumnIndex("regionid") != -1) {
                _attachItem.regionId = _cur.getString(_cur.getColumnIndex("regionid"));
            }

            if (_cur.getColumnIndex("commentmsgid") != -1) {
                _attachItem.relMsgId = _cur.getLong(_cur.getColumnIndex("commentmsgid"));
            }

            if (_cur.getColumnIndex("videokey") != -1) {
                _attachItem.videoKey = _cur.getString(_cur.getColumnIndex("videokey"));
            }

            if (_cur.getColumnIndex("wallid") != -1) {
                _attachItem.wallId = _cur.getLong(_cur.getColumnIndex("wallid"));
            }

            if (_cur.getColumnIndex("videopath") != -1) {
                _attachItem.videoPath = _cur.getString(_cur.getColumnIndex("videopath"));
            }

            if (_cur.getColumnIndex("walltopic") != -1) {
                _attachItem.wallTopic = _cur.getString(_cur.getColumnIndex("walltopic"));
            }
        } catch (IllegalStateException ise) {
            _attachItem = null;
        }
        return _attachItem;
    }

    /**
     * Rows come newest-modified first. Each draftMsg blob is deserialized, converted by toDraftV2
     * and inserted under its row's uin with both timestamps. The inner try logs and skips a bad
     * row; there is no outer catch, so a failing query or cursor move propagates up to migrate.
     */
    public static void migrateDraftTable(SQLiteDatabase db) {
        Cursor c = null;
        try{
            c = db.query("draft", null, null, null, null, null, "modifyed desc");
            if (c != null && c.moveToFirst()) {
                do {
                    try {
                        byte[] buff = c.getBlob(c.getColumnIndex("draftMsg"));
                        if (buff != null) {
                           PostMsgAttachItem item = deserializeDraft(buff);
                           if(item != null) {
                               String ownerUin = c.getString(c.getColumnIndex("uin"));
                               long createtime = c.getLong(c.getColumnIndex("created"));
                               long modifyttime = c.getLong(c.getColumnIndex("modifyed"));
                               PostMsgAttachItemV2 newitem = toDraftV2(item);
                               app.getDraftManager().insertDraft(newitem, ownerUin, createtime, modifyttime);
                           }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
                // Clears every row once the loop ends, including rows that failed to convert, so
                // they are not tried again.
                db.delete("draft", null, null);
            }

        }finally{
            if(c != null){
                c.close();
            }
        }
    }
    
    /**
     * Reads one Java-serialized PostMsgAttachItem from the bytes. Any failure, including a failed
     * cast, is logged and gives null. The finally closes the object stream first, since it wraps
     * the byte stream.
     */
    private static PostMsgAttachItem deserializeDraft(byte[] buff){
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(buff);
            ois = new ObjectInputStream(bais);
            return (PostMsgAttachItem)ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    
    /**
     * Copies the old draft into a fresh PostMsgAttachItemV2 field by field. The two path lists
     * each gain exactly one entry taken from the old item.
     */
    private static PostMsgAttachItemV2 toDraftV2(PostMsgAttachItem olditem) {
        PostMsgAttachItemV2 newitem = new PostMsgAttachItemV2();
        newitem.content = olditem.content;
        newitem.postType = olditem.postType;
        newitem.regionId = olditem.atNickMsg;
        newitem.relMsgId = olditem.relMsgId;
        newitem.relAccountId = olditem.audioUrl;
        newitem.picRootPaths.add(olditem.fileName);
        newitem.picThumbnailPaths.add(olditem.caption);
        newitem.addPhoto(olditem.description);
        newitem.fastsendContent = olditem.md5;
        newitem.wallTopic = olditem.filePath;
        return newitem;

    }
}
