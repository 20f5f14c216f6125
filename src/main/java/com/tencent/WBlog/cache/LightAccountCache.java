/*
 * Caches lists of lightweight account records in the light_account table, grouped by an owner uin
 * and an integer type. saveAccounts replaces a whole (uin, type) group inside one transaction.
 * saveAccount appends a single row, deleteAccount removes one row by name, and loadAccounts reads
 * a group back with the newest first. All writes go through bindAccountStatement, which stamps
 * create_time with the current clock, and all reads go through readAccount, which maps columns by
 * name.
 */
package com.tencent.WBlog.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.LightAccount;

import java.util.ArrayList;

public class LightAccountCache {
    private WeiboDbHelper dbHelper;
    /**
     * The column order here fixes the 1-based indexes used in bindAccountStatement, so a change to
     * one needs the same change to the other.
     */
    private final String insertSql = "INSERT INTO light_account"
            + "(uin, type, name, nick, face_url, is_vip, integral_level, member_vip_level, is_valid_member_vip, create_time, chinese_id)"
            + " values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private final String deleteSql = "delete from light_account where uin=? and type=? and name=?";

    public LightAccountCache(MicroblogAppInterface activity) {
        dbHelper = WeiboDbHelper.getInstance(activity.getApplicationContext());
    }
    
    public void saveAccounts(String uin, int type, ArrayList<LightAccount> accounts) {
        // A null or empty list returns before the delete, so this cannot be used to clear a group;
        // the old rows stay.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deletes only the rows of this type for uin. If an insert then throws, the delete is
            // rolled back as well.
            db.execSQL("delete from light_account where uin=? and type=?", new Object[] {uin, (long) type});
            // One compiled statement is re-bound for each account, and the inner finally closes it
            // even when an insert throws.
            SQLiteStatement statement = db.compileStatement(insertSql);
            try {
                for (LightAccount account : accounts) {
                    bindAccountStatement(statement, uin, type, account);
                    statement.executeInsert();
                }
            } finally {
                statement.close();
            }
            // Success is marked only after every insert, so endTransaction commits the delete and
            // all inserts together or none of them.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Appends one row and removes nothing first; unlike saveAccounts it leaves the other rows of
     * the group as they are.
     */
    public void saveAccount(String uin, int type, LightAccount account) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(insertSql);
            bindAccountStatement(statement, uin, type, account);
            statement.executeInsert();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    public void deleteAccount(String uin, int type, String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL(deleteSql, new Object[] {uin, (long) type, name});
        } finally {
        }
    }

    public ArrayList<LightAccount> loadAccounts(String uin, int type) {
        ArrayList<LightAccount> accountLsit = new ArrayList<LightAccount>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Both arguments are bound as strings, so type 3 is passed as "3". Rows come newest
            // create_time first, and rows written in the same millisecond have no defined order
            // among themselves.
            c = db.rawQuery(
                    "select name, nick, face_url, is_vip, integral_level, member_vip_level, is_valid_member_vip, create_time, chinese_id from light_account where uin=? and type=? order by create_time DESC",
                    new String[] {
                        uin, String.valueOf(type)
                    });
            if (c != null && c.moveToFirst()) {
                do {
                    accountLsit.add(readAccount(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return accountLsit;
    }
    
    /**
     * Indexes 1 to 11 follow the column list in insertSql. create_time comes from
     * System.currentTimeMillis at bind time, not from the account, so saving an account again
     * moves it to the front in loadAccounts.
     */
    private void bindAccountStatement(SQLiteStatement statement, String uin, int type,
            LightAccount account) {
        statement.bindString(1, uin);
        statement.bindLong(2, type);
        statement.bindString(3, account.id);
        statement.bindString(4, account.nickName);
        statement.bindString(5, account.faceUrl);
        statement.bindLong(6, account.isVIP);
        statement.bindLong(7, account.integralLevel);
        statement.bindLong(8, account.memberVipLevel);
        statement.bindLong(9, account.isValidMemberVip);
        statement.bindLong(10, System.currentTimeMillis());
        // SQLiteStatement.bindString rejects null, so a missing chineseId is stored as an empty
        // string; the other string fields are bound as they are.
        statement.bindString(11, null == account.chineseId ? "" : account.chineseId);
    }

    /**
     * Looks up each column by name, so it works with any select that includes these columns;
     * create_time is used only for ordering and is not copied into the account.
     */
    private LightAccount readAccount(Cursor c) {
        LightAccount a = new LightAccount();
        c.getColumnNames();
        a.id = c.getString(c.getColumnIndex("name"));
        a.nickName = c.getString(c.getColumnIndex("nick"));
        a.faceUrl = c.getString(c.getColumnIndex("face_url"));
        // is_vip and is_valid_member_vip are narrowed to byte, keeping only the low 8 bits of the
        // stored value.
        a.isVIP = (byte) c.getLong(c.getColumnIndex("is_vip"));
        a.chineseId = c.getString(c.getColumnIndex("chinese_id"));
        a.integralLevel = c.getInt(c.getColumnIndex("integral_level"));
        a.memberVipLevel = c.getInt(c.getColumnIndex("member_vip_level"));
        a.isValidMemberVip = (byte)c.getInt(c.getColumnIndex("is_valid_member_vip"));
        // Matches bindAccountStatement, so a loaded account never has a null chineseId.
        if(null == a.chineseId) {
            a.chineseId = "";
        }
        return a;
    }
}
