/*
 * Stores the subscribed-channel list in the SQLite table that ChannelSqlHelper creates, and reads
 * it back as ChannelItem objects. saveChannels writes all rows in one transaction and sets
 * sort_index from each item's list position; getChannels orders by that column, so a save followed
 * by a read gives back the same order. saveChannels only inserts, so replacing a stored list needs
 * clearChannels first; otherwise the new rows sit beside the old ones and sort_index values
 * repeat.
 */
package com.tencent.WBlog.subscription.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.subscription.db.ChannelSqlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one account's subscribed channels. getInstance keeps one instance and replaces
 * it when the helper or the account changes.
 */
public class ChannelDao {
	/**
	 * The shared instance. It is replaced rather than changed, because helper and accountId are
	 * final.
	 */
	private static ChannelDao instance;
	private final ChannelSqlHelper helper;
	private final long accountId;

	private ChannelDao(ChannelSqlHelper helper, long accountId) {
		this.helper = helper;
		this.accountId = accountId;
	}

	/**
	 * Synchronized so two threads cannot each build an instance. The helper is compared by
	 * reference, so a new ChannelSqlHelper object for the same account still yields a new
	 * ChannelDao.
	 */
	public static synchronized ChannelDao getInstance(ChannelSqlHelper helper, long accountId) {
		if (instance == null || instance.helper != helper || instance.accountId != accountId) {
			instance = new ChannelDao(helper, accountId);
		}
		return instance;
	}

	public List<ChannelItem> getChannels() {
		List<ChannelItem> channels = new ArrayList<ChannelItem>();
		// No selection is given, so every row of the table comes back, ordered by sort_index
		// ascending. An empty table gives an empty list, never null.
		Cursor c = helper.getReadableDatabase().query(ChannelSqlHelper.TABLE, null, null, null, null, null, "sort_index");
		try {
			while (c.moveToNext()) {
				ChannelItem item = new ChannelItem(c.getLong(c.getColumnIndex("mod_id")));
				item.type = Integer.valueOf(c.getInt(c.getColumnIndex("mod_type")));
				item.name = c.getString(c.getColumnIndex("name"));
				item.modArg = c.getString(c.getColumnIndex("mod_arg"));
				item.sortIndex = Integer.valueOf(c.getInt(c.getColumnIndex("sort_index")));
				item.state = c.getInt(c.getColumnIndex("state"));
				// section and index_in_section are narrowed to byte, so stored values outside
				// -128..127 wrap around.
				item.section = (byte) c.getInt(c.getColumnIndex("section"));
				item.indexInSection = (byte) c.getInt(c.getColumnIndex("index_in_section"));
				item.desc = c.getString(c.getColumnIndex("description"));
				channels.add(item);
			}
		} finally {
			// The cursor is closed in finally, so a read that throws still frees it.
			c.close();
		}
		return channels;
	}

	public void clearChannels() {
		// Deletes every row of the table in this helper's database, outside any transaction.
		helper.getWritableDatabase().delete(ChannelSqlHelper.TABLE, null, null);
	}

	/**
	 * Stores the list in its order; sort_index is the position in the list.
	 */
	public void saveChannels(List<ChannelItem> channels) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction covers all inserts. If an exception is thrown partway,
		// setTransactionSuccessful is skipped and endTransaction rolls back, so none of the list
		// is stored.
		db.beginTransaction();
		try {
			for (int i = 0; i < channels.size(); i++) {
				ChannelItem item = channels.get(i);
				ContentValues values = new ContentValues();
				// The position i is stored, not item.sortIndex. For example, [A, B, C] stores 0, 1
				// and 2, which getChannels reads back in that order.
				values.put("sort_index", Integer.valueOf(i));
				values.put("mod_id", item.id);
				values.put("mod_type", item.type);
				values.put("name", item.name);
				values.put("mod_arg", item.modArg);
				values.put("state", Integer.valueOf(item.state));
				values.put("section", Byte.valueOf(item.section));
				values.put("index_in_section", Byte.valueOf(item.indexInSection));
				values.put("description", item.desc);
				db.insert(ChannelSqlHelper.TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
