/*
 * Stores simple account profiles (wbid, nickname, face URL, uin) in loginsimpleaccount, with an
 * isdefaultaccount flag marking the default account. saveAccountWithDefault replaces the row for a
 * uin in one transaction. It can then call setDefaultAccount, which clears the flag on every row
 * and sets it on one uin in a second transaction. Readers map rows into AccountInfo: getAccount
 * and getAccounts by column position, getDefaultAccount by column name through readAccount.
 * updateAccountInfo and deleteAccount return whether any row with the uin was changed.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;

/**
 * 简单账号缓存
 */
public class SimpleAccountCache {
    private WeiboDbHelper dbHelper;

    public SimpleAccountCache(MicroblogAppInterface activity) {
        dbHelper = WeiboDbHelper.getInstance(activity
                .getApplicationContext());
    }

    /**
     * 清空帐户数据库
     * 
     * @return 成功返回1，失败返回0
     */
    public int clearAccounts() {
        // 清空表中所有的帐户数据
        int deleteResult = 0;
        // The delete uses the readable handle; any exception is logged and turns into the 0
        // result.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            db.execSQL("delete from loginsimpleaccount;");
            deleteResult = 1;
        } catch (Exception excp) {
            DebugLog.logErrorWithThrowable("", "", excp);
        }
        return deleteResult;
    }

    /**
     * 按照UIN获得帐号信息
     * 
     * @param uin uin
     * @return account info
     */
    public AccountInfo getAccount(String uin) {
        // The object is created before the query, so a uin with no row yields an AccountInfo with
        // default field values, never null, unlike getDefaultAccount.
        AccountInfo accountInfo = new AccountInfo();
        String[] params = {String.valueOf(uin)};
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The code below reads columns by positions 0 to 4 in this projection's order; if
            // several rows share the uin, only the first is used.
            cursor = db.query("loginsimpleaccount", new String[] {"wbid", "nickname", "faceurl",
                    "uin", "isdefaultaccount"}, "uin=?", params, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                accountInfo.wbid = cursor.getString(0);
                accountInfo.nickname = cursor.getString(1);
                accountInfo.headurl = cursor.getString(2);
                accountInfo.uin = cursor.getLong(3);
                accountInfo.isdefaultaccount = cursor.getInt(4) == 1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accountInfo;

    }

    /**
     * 获得全部帐号列表
     * 
     * @return an array list of account info
     */
    public ArrayList<AccountInfo> getAccounts() {
        ArrayList<AccountInfo> accountLsit = new ArrayList<AccountInfo>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // No orderBy is given, so rows come back in no stated order; an empty table gives an
            // empty list.
            cursor = db.query("loginsimpleaccount", new String[] {"wbid", "nickname", "faceurl",
                    "uin", "isdefaultaccount"}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.wbid = cursor.getString(0);
                    accountInfo.nickname = cursor.getString(1);
                    accountInfo.headurl = cursor.getString(2);
                    accountInfo.uin = cursor.getLong(3);
                    accountInfo.isdefaultaccount = cursor.getInt(4) == 1;
                    accountLsit.add(accountInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return accountLsit;
    }

    /**
     * 保存帐号到数据库
     * @param simpleAccount 帐号
     * @param uin 对应的uin
     * @param isDefaultAccount 是否为默认帐号
     */
    public void saveAccount(SimpleAccount simpleAccount, String uin, boolean isDefaultAccount) {
        // Always passes true for setDefaultAccount, so the saved uin becomes the default even when
        // isDefaultAccount is false. For example, saveAccount(acc, "1001", false) inserts the row
        // with flag 0, and setDefaultAccount then sets it to 1.
        saveAccountWithDefault(simpleAccount, uin, isDefaultAccount, true);
    }

    /**
     * 保存帐号到数据库
     * @param simpleAccount 帐号
     * @param uin 对应的uin
     * @param isDefaultAccount 是否为默认帐号
     * @param setDefaultAccount 是否需要setdefaultaccount
     */
    public void saveAccountWithDefault(SimpleAccount simpleAccount, String uin,
            boolean isDefaultAccount, boolean setDefaultAccount) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The delete and the insert share one transaction, so a failed insert, such as
            // bindString rejecting a null nickName, rolls back the delete and keeps the old row.
            db.delete("loginsimpleaccount", "uin=?", new String[] {
                String.valueOf(uin)
            });
            SQLiteStatement statement = db
                    .compileStatement("insert into loginsimpleaccount(wbid, nickname, faceurl,"
                            + " uin,isdefaultaccount) values(?, ?, ?, ?,?)");
            bindAccountStatement(statement, simpleAccount, uin, isDefaultAccount);
            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        // setDefaultAccount runs after this transaction has ended, in its own transaction, so the
        // saved row stays committed even if the default switch fails.
        if (setDefaultAccount) {
            setDefaultAccount(uin);
        }
    }

    /**
     * 设置默认帐号
     * @param uin uin
     */
    public void setDefaultAccount(String uin) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            // The flag is cleared on every row first, so if uin matches no row, the commit leaves
            // no default account at all.
            values.put("isdefaultaccount", 0);
            db.update("loginsimpleaccount", values, null, null);
            values.clear();
            values.put("isdefaultaccount", 1);
            db.update("loginsimpleaccount", values, "uin=?", new String[] {
                uin
            });
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * 绑定帐号信息
     * @param statement editable statement
     * @param account simple account information
     * @param uin uin
     * @param isDefaultAccount 是否为默认帐号
     */
    private void bindAccountStatement(SQLiteStatement statement, SimpleAccount account, String uin,
            boolean isDefaultAccount) {
        // Positions 1 to 5 follow the column list of the insert; bindString throws on null, so
        // account.id, nickName, faceUrl and uin must be non-null.
        statement.bindString(1, account.id);
        statement.bindString(2, account.nickName);
        statement.bindString(3, account.faceUrl);
        statement.bindString(4, uin);
        statement.bindLong(5, isDefaultAccount ? 1 : 0);
    }

    /**
     * 删除指定账号
     * @param uinStr uin
     * @return 是否删除成功
     */
    public boolean deleteAccount(String uinStr) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // True only if at least one row had this uin.
            return db.delete("loginsimpleaccount", "uin=?", new String[] {
                String.valueOf(uinStr)
            }) > 0;
        } finally {
        }
    }

    /**
     * 更新帐号信息
     * @param uin uin
     * @param wbid wbid
     * @param nickname nickname
     * @param headurl face url
     * @return 是否成功
     */
    public boolean updateAccountInfo(String uin, String wbid, String nickname, String headurl) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("wbid", wbid);
        values.put("nickname", nickname);
        values.put("faceurl", headurl);
        // Returns false when no row has this uin and never inserts one; null arguments are written
        // as SQL NULL.
        return db.update("loginsimpleaccount", values, "uin=?", new String[] {String.valueOf(uin)}) > 0;
    }
    
    /**
     * 获取 默认 帐号
     * @return 默认帐号，没有则返回null
     */
    public AccountInfo getDefaultAccount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Selecting all columns lets readAccount find them by name; when several rows carry
            // the flag, only the first is returned.
            c = db.query("loginsimpleaccount", null,
                    "isdefaultaccount=?", new String[] {"1"}, null, null, null);
            if (c == null) {
                return null;
            }
            if (c.moveToFirst()) {
                return readAccount(c);
            } else {
                return null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * 读取 帐号
     * @param c cursor
     * @return account info
     */
    private AccountInfo readAccount(Cursor c) {
        // Looks each column up by name, so the cursor must include all five columns;
        // isdefaultaccount is true only for the stored value 1.
        AccountInfo a = new AccountInfo();
        a.headurl = c.getString(c.getColumnIndex("faceurl"));
        a.wbid = c.getString(c.getColumnIndex("wbid"));
        a.nickname = c.getString(c.getColumnIndex("nickname"));
        a.isdefaultaccount = c.getInt(c.getColumnIndex("isdefaultaccount")) == 1;
        a.uin = c.getLong(c.getColumnIndex("uin"));
        return a;
    }
}
