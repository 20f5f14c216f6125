/*
 * Keeps a list of SimpleAccount records in one SQLite table inside the message-list database of
 * the owning account. The constructor makes sure the table exists. loadAccounts reads every row
 * back into objects. replaceAccounts clears the table and rewrites it through insertAccounts, all
 * inside a single transaction.
 */
package com.tencent.weibo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivateMsgSessionOtherAccCache extends DbHelper {

	/**
	 * Each account gets its own row, and _id is autoincrement. Nothing makes acc_id unique, so
	 * duplicates in the input are stored as they come.
	 */
	static private String createSql = "CREATE TABLE IF NOT EXISTS " 
			+ "table_private_session_other_accounts" + "(" 
			+ "_id"	+ " INTEGER PRIMARY KEY AUTOINCREMENT" + "," 
			+ "acc_id" + " TEXT" + "," 
			+ "auth" + " INTERGER" + "," 
			+ "is_vip" + " INTERGER" + "," 
			+ "is_wb_star" + " INTERGER"
			+ ")";
			
	public PrivateMsgSessionOtherAccCache(Context context, String strAccId) {
		// The database name comes from the account id, so each owner account gets its own file.
		super(context, DatabaseSql.getMsgListDbName(strAccId), null, 31);
		
		// This runs on every construction. IF NOT EXISTS makes repeats harmless. A failure is only
		// logged, so later queries can still fail.
		this.createTable();
	}
	
	private void createTable() {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(createSql);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable("PrivateMsgSessionOtherAccCache",  "PrivateMsgSessionOtherAccCache: create table failed !", e);
		}
	}
	
	public ArrayList<SimpleAccount> loadAccounts() {
		ArrayList<SimpleAccount> arrayList = new ArrayList<SimpleAccount>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			cursor = db.query("table_private_session_other_accounts", null, null, null, null, null, null, null);
			// An empty table gives an empty list, never null. The order of rows is whatever the
			// query returns, since no ORDER BY is given.
			while (cursor != null && cursor.moveToNext()) {
				SimpleAccount account = new SimpleAccount();
				account.id = cursor.getString(cursor.getColumnIndex("acc_id"));
				// The byte fields are stored as integers and narrowed back to byte by the cast.
				account.auth = (byte) cursor.getShort(cursor.getColumnIndex("auth"));
				account.isVIP = (byte) cursor.getShort(cursor.getColumnIndex("is_vip"));
				account.isWbStar = (byte) cursor.getShort(cursor.getColumnIndex("is_wb_star"));
				arrayList.add(account);
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return arrayList;
	}
	
	/**
	 * With a null db, a database is opened here and the inserts run with no transaction. A null
	 * accounts list inserts nothing.
	 */
	public void insertAccounts(SQLiteDatabase db, ArrayList<SimpleAccount> accounts) {
		if (accounts == null) {
			return;
		}
		if (db == null) {
			db = getWritableDatabase();
		}
		Iterator<SimpleAccount> i = accounts.iterator();
		while (i.hasNext()) {
			SimpleAccount account = i.next();
			ContentValues values = new ContentValues();
			values.put("acc_id", account.id);
			values.put("auth", account.auth);
			values.put("is_vip", account.isVIP);
			values.put("is_wb_star", account.isWbStar);
			db.insert("table_private_session_other_accounts", null, values);
		}
	}
	
	public void replaceAccounts(ArrayList<SimpleAccount> accounts) {
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		db.beginTransaction();
		try {
			// If anything throws before setTransactionSuccessful, endTransaction rolls back and
			// the old rows remain. A null list commits an empty table.
			db.delete("table_private_session_other_accounts", null, null);
			insertAccounts(db, accounts);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
