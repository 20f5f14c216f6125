/*
 * Keeps a login record per uin in logintypetable and passes it in and out as a ReplyData, whose
 * general-purpose setters carry the login fields. saveLoginType deletes any row for the uin and
 * inserts the new one in one transaction. getLoginType reads the first row for a uin,
 * deleteLoginType removes it, and clearLoginTypes empties the table. Database exceptions are
 * caught and logged through DebugLog instead of being thrown to callers.
 */
package com.tencent.WBlog.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.core.reply.ReplyData;

/**
 * WBID登录Cache对象
 */
public class LoginTypeCache {
    private WeiboDbHelper dbHelper;

    public LoginTypeCache(MicroblogAppInterface activity) {
        dbHelper = WeiboDbHelper.getInstance(activity
                .getApplicationContext());
    }

    /**
     * For callers without a MicroblogAppInterface; the given Context goes straight to
     * WeiboDbHelper.getInstance, while the other constructor passes the application context.
     */
    public LoginTypeCache(Context context) {
        dbHelper = WeiboDbHelper
                .getInstance(context);
    }
    
    /**
     * 清空登陆数据
     * @return  成功返回1，失败返回0
     */
    public int clearLoginTypes() {
        // 清空表中所有的登录类型数据
        int deleteResult = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The delete runs through the handle from getReadableDatabase; a failure is logged and
            // gives the 0 result.
            db.execSQL("delete from logintypetable;");
            deleteResult = 1;
        } catch (Exception excp) {
            DebugLog.logErrorWithThrowable("LoginTypeCache", "", excp);
        }
        return deleteResult;
    }

    /**
     * 获取uin对应的信息
     * @param uin uin
     * @return 对应的登录信息，没有则返回null
     */
    public ReplyData getLoginType(String uin) {
        Cursor cursor = null;
        ReplyData data = null;
        try {
            String[] params = {uin};
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(
                    "logintypetable",
                    new String[] { "id", "uin", "loginType", "a2", "a2Key", "expireTime", "wbId",
                            "nickName", "faceUrl", "sWbSkey" }, "uin=?", params, null,
                    null, null);
            // On a fresh cursor, moveToNext moves to the first row, so only the first match is
            // read and any further rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                data = new ReplyData();
                // Columns are read by position, so the indexes must follow the projection above: 0
                // for id through 9 for sWbSkey.
                int id = cursor.getInt(0);
                String uinStr = cursor.getString(1);
                int loginType = cursor.getInt(2);
                String a2 = cursor.getString(3);
                String a2Key = cursor.getString(4);
                long expireTime = cursor.getLong(5);
                String wbId = cursor.getString(6);
                String nickName = cursor.getString(7);
                String faceUrl = cursor.getString(8);
                String sWbSkey = cursor.getString(9);
                // ReplyData fields are reused as follows: code id, title uin, count loginType,
                // desc a2, extra a2Key, timestamp expireTime, url wbId, path nickName, hash
                // faceUrl, checksum sWbSkey. saveLoginType reads them back through the same
                // mapping.
                data.setCode(id);
                data.setTitle(uinStr);
                data.setDesc(a2);
                data.setExtra(a2Key);
                data.setCount(loginType);
                data.setTimestamp(expireTime);
                data.setUrl(wbId);
                data.setPath(nickName);
                data.setHash(faceUrl);
                data.setChecksum(sWbSkey);
            }
        } catch (Exception ex) { 
            // Any failure is logged here; if it happens after data was created, the partly filled
            // object is still returned.
            DebugLog.logErrorWithThrowable("WeiBoLogin", "", ex);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 删除制定的loginType
     * @param uin uin
     * @return 始终返回0
     */
    public int deleteLoginType(String uin) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // String.valueOf turns a null uin into the text "null", which is then matched as such.
            db.delete("logintypetable", "uin=?", new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        } catch (Exception excp) {
            DebugLog.logErrorWithThrowable("WeiBoLogin", "", excp);
        } finally {
            // endTransaction without setTransactionSuccessful rolls the delete back, so a failed
            // delete leaves the row in place.
            if (db != null) {
                db.endTransaction();
            }
        }
        return 0;

    }

    /**
     * 保存当前LoginType
     * @param loginType 对应的登陆类型
     * @return  成功返回1，失败返回0
     */
    public int saveLoginType(ReplyData loginType) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The old row for this uin is deleted in the same transaction as the insert, so this
            // method leaves one row for the uin.
            db.delete("logintypetable", "uin=?", new String[] {String.valueOf(loginType.getTitle())});
            // The id column is not in the insert list, so its value comes from the table;
            // getLoginType later returns it as the code.
            SQLiteStatement statement = db
                    .compileStatement("insert into logintypetable(uin, loginType,a2,a2Key,"
                            + "expireTime,wbId,nickName,faceUrl,sWbSkey) values(?,?,?,?,?,?,?,?,?)");
            bindLoginTypeStatement(statement, loginType.getTitle(), loginType.getCount(),
                    loginType.getDesc(), loginType.getExtra(), loginType.getTimestamp(),
                    loginType.getUrl(), loginType.getPath(), loginType.getHash(),
                    loginType.getChecksum());
            statement.executeInsert();
            db.setTransactionSuccessful();
        } catch (Exception excp) {
            DebugLog.logErrorWithThrowable("WeiBoLogin", "", excp);
            // Returning from the catch still runs the finally, where endTransaction rolls back
            // both the delete and the insert, so the previous row is kept.
            return 0;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return 1;
    }

    /**
     * 绑定 loginType 到插入语句
     * @param statement 缓存statement
     * @param uinStr uin string
     * @param loginType logintytpe
     * @param a2 a2
     * @param a2Key a2key
     * @param expireTime 超时时间
     * @param wbId wbid
     * @param nickName 昵称
     * @param faceUrl 头像
     * @param sWbSkey wbskey
     */
    private void bindLoginTypeStatement(SQLiteStatement statement, String uinStr, int loginType,
            String a2, String a2Key, long expireTime, String wbId,
            String nickName, String faceUrl, String sWbSkey) {
        // bindString rejects null, so a null title, desc, extra, url, path, hash or checksum
        // throws here and saveLoginType returns 0 with nothing changed.
        statement.bindString(1, uinStr);
        statement.bindLong(2, loginType);
        statement.bindString(3, a2);
        statement.bindString(4, a2Key);
        statement.bindLong(5, expireTime);
        statement.bindString(6, wbId);
        statement.bindString(7, nickName);
        statement.bindString(8, faceUrl);
        statement.bindString(9, sWbSkey);
    }

}
