/*
 * Opens one SQLite file per account, named from the account id (account 42 uses channel_42.db),
 * holding a single channel table whose columns match what ChannelDao reads and writes. The schema
 * is version 1, and any upgrade drops the table and recreates it, which discards the stored
 * channels.
 */
package com.tencent.WBlog.subscription.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database per account holding the user's subscribed channels in their shown order.
 */
public class ChannelSqlHelper extends SQLiteOpenHelper {
	public static final String TABLE = "channel";

	public ChannelSqlHelper(Context context, long accountId) {
		super(context, "channel_" + accountId + ".db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (sort_index INTEGER, mod_id INTEGER, mod_type INTEGER, name TEXT, "
				+ "mod_arg TEXT, state INTEGER, section INTEGER, index_in_section INTEGER, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
