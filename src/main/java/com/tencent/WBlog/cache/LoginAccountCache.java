/*
 * Stores login accounts in the login_accounts table. The password and session fields (psw, sid,
 * wsid, ksid) are passed through WBlogUtils.encryptBytes with the uin string as second argument,
 * and readAccount reverses this with WBlogUtils.decryptBytes. saveAccount inserts a row, and
 * saveDefaultAccount updates or inserts a row while making it the default; setDefaultAccount moves
 * the default flag to a given uin. saveDefaultAccount and setDefaultAccount first clear is_default
 * on every row in the same transaction, so at most the one target row is flagged after they
 * commit. getDefaultAccount, getAccount and getAccounts all decode rows through readAccount.
 */
package com.tencent.WBlog.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.LoginAccount;

import java.util.ArrayList;

/**
 * 登陆账号缓存
 */
public class LoginAccountCache {
    private WeiboDbHelper dbHelper;

    public LoginAccountCache(MicroblogAppInterface activity) {
        dbHelper = WeiboDbHelper.getInstance(activity
                .getApplicationContext());
    }

    /**
     * 保存账号，敏感字段以uin为密钥加密后存储
     * @param account 账号
     */
    public void saveAccount(LoginAccount account) {
        // Only non-null secret fields are put, so a null one is left out of the insert and its
        // column takes the table default.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (account.psw != null) {
            // The string becomes bytes in the platform default charset, and readAccount rebuilds
            // it with new String, so both sides rely on the same charset.
            values.put("psw", WBlogUtils.encryptBytes(account.psw.getBytes(),
                    String.valueOf(account.uin)));
        }
        if (account.sid != null) {
            values.put("sid", WBlogUtils.encryptBytes(account.sid.getBytes(),
                    String.valueOf(account.uin)));
        }
        if (account.wsid != null) {
            values.put("wsid", WBlogUtils.encryptBytes(account.wsid.getBytes(),
                    String.valueOf(account.uin)));
            // sid_time is written here only when wsid is present; a save with only sid or ksid
            // leaves it at the column default.
            values.put("sid_time", System.currentTimeMillis());
        }
        if (account.ksid != null) {
            values.put("ksid", WBlogUtils.encryptBytes(account.ksid.getBytes(),
                    String.valueOf(account.uin)));
        }
        values.put("uin", account.uin);
        values.put("is_default", account.isdefaultaccount ? 1 : 0);
        values.put("email", account.email);
        values.put("head_url", account.headurl);
        values.put("name", account.name);
        values.put("nick", account.nickname);
        // Adds a new row without removing earlier rows for the same uin.
        db.insert("login_accounts", null, values);

    }

    /**
     * 清空账号表
     * @return 成功返回1，失败返回0
     */
    public int clearAccounts() {
        // 清空表中所有的帐户数据
        int deleteResult = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Any exception from the delete is logged and turned into the 0 result instead of
            // reaching the caller.
            db.execSQL("delete from login_accounts;");
            deleteResult = 1;
        } catch (Exception excp) {
            DebugLog.logErrorWithThrowable("", "", excp);
        }
        return deleteResult;
    }
    
    

    /**
     * 保存默认账号，不存在时插入
     * @param account 账号
     */
    public void saveDefaultAccount(LoginAccount account) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // Clearing is_default on every row first, in the same transaction as the update below,
            // leaves only this account flagged once it commits.
            values.put("is_default", 0);
            db.update("login_accounts", values, null, null);
            values.clear();
            // As in saveAccount, null secrets are left out; on the update path this keeps the
            // values already stored for the uin instead of erasing them.
            if (account.psw != null) {
                values.put("psw", WBlogUtils.encryptBytes(account.psw.getBytes(),
                        String.valueOf(account.uin)));
            }
            if (account.sid != null) {
                values.put("sid", WBlogUtils.encryptBytes(account.sid.getBytes(),
                        String.valueOf(account.uin)));
            }
            if (account.wsid != null) {
                values.put("wsid", WBlogUtils.encryptBytes(account.wsid.getBytes(),
                        String.valueOf(account.uin)));
            }
            if (account.ksid != null) {
                values.put("ksid", WBlogUtils.encryptBytes(account.ksid.getBytes(),
                        String.valueOf(account.uin)));
            }
            // Unlike saveAccount, sid_time is refreshed on every call, whether or not wsid is
            // given.
            values.put("sid_time", System.currentTimeMillis());
            values.put("is_default", 1);
            values.put("email", account.email);
            values.put("head_url", account.headurl);
            values.put("name", account.name);
            values.put("nick", account.nickname);
            // Update first, then insert: if no row has this uin, update returns 0 and the row is
            // inserted with uin added. For example, the first save of uin 1001 resets all flags,
            // updates 0 rows, then inserts 1001 with is_default 1.
            int a = db.update("login_accounts", values, "uin=?", new String[] {String.valueOf(account.uin)});
            if (a <= 0) {
                values.put("uin", account.uin);
                db.insert("login_accounts", null, values);
            }
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the flag reset as well, so the previous default survives.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取默认账号
     * @return 默认账号，没有则返回null
     */
    public LoginAccount getDefaultAccount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Passing null for columns selects every column, which readAccount needs because it
            // looks columns up by name; if several rows are flagged, only the first is returned.
            c = db.query("login_accounts", null,
                    "is_default=?", new String[] {"1"}, null, null, null);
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
    
    public ArrayList<LoginAccount> getAccounts() {
        ArrayList<LoginAccount> loginAccounts = new ArrayList<LoginAccount>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            c = db.query("login_accounts", null, null, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    LoginAccount account = readAccount(c);
                    // Rows whose sid is null or decodes to an empty string are skipped, so
                    // accounts saved without a sid never appear in this list.
                    if (!TextUtils.isEmpty(account.sid)) {
                        loginAccounts.add(account);
                    }

                }
                while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            
        }
        return loginAccounts;
    }

    /**
     * Both updates run in one transaction; if uin matches no row, the second update changes
     * nothing and the commit leaves no account as default.
     */
    public void setDefaultAccount(long uin) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("is_default", 0);
            db.update("login_accounts", values, null, null);
            values.clear();
            values.put("is_default", 1);
            db.update("login_accounts", values, "uin=?", new String[] {String.valueOf(uin)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public LoginAccount getAccount(long uin) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = null;
        try {
            c = db.query("login_accounts", null, "uin=?", new String[] {
                String.valueOf(uin)
            }, null, null, null);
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
     * 从游标读取账号，加密字段以uin为密钥解密
     * 
     * @param c cursor
     * @return account info
     */
    private LoginAccount readAccount(Cursor c) {
        LoginAccount a = new LoginAccount();
        // uin is read first because its string form is passed to every decryptBytes call below.
        a.uin = c.getLong(c.getColumnIndex("uin"));
        a.email = c.getString(c.getColumnIndex("email"));
        byte[] psw = c.getBlob(c.getColumnIndex("psw"));
        if (psw != null) {
            byte[] decry = WBlogUtils.decryptBytes(psw, String.valueOf(a.uin));
            a.psw = new String(decry);
        }
        
        a.headurl = c.getString(c.getColumnIndex("head_url"));
        // sid_time is read as a string, although the save methods write it as a millisecond long.
        a.sid_time = c.getString(c.getColumnIndex("sid_time"));
        byte[] sid = c.getBlob(c.getColumnIndex("sid"));
        if (sid != null) {
            byte[] decry = WBlogUtils.decryptBytes(sid, String.valueOf(a.uin));
            a.sid = new String(decry);
        }
        
        byte[] ksid = c.getBlob(c.getColumnIndex("ksid"));
        if (ksid != null) {
            byte[] decry = WBlogUtils.decryptBytes(ksid, String.valueOf(a.uin));
            a.ksid = new String(decry);
        }
        
        byte[] wsid = c.getBlob(c.getColumnIndex("wsid"));
        if (wsid != null) {
            byte[] decry = WBlogUtils.decryptBytes(wsid, String.valueOf(a.uin));
            a.wsid = new String(decry);
        }
        
        a.name = c.getString(c.getColumnIndex("name"));
        a.nickname = c.getString(c.getColumnIndex("nick"));
        // Only the exact value 1 counts as default; any other stored number reads as false.
        a.isdefaultaccount = c.getInt(c.getColumnIndex("is_default")) == 1;
        return a;
    }
}
