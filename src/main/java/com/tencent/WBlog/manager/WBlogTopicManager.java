/*
 * Stores per-account topic lists in the provider's Topics table. Hot, concerned and recently used
 * rows are told apart by a type column holding the TopicType ordinal, and each query, update and
 * delete is limited to owneruin = mUin. setUin sets the account and invalidates the in-memory
 * hot-spot cache. getHotSpots lazily reads cached rows and asks the native layer for a fresh list;
 * OnQueryHotTopic replaces both the memory list and the rows. Recently used topics are capped by
 * evicting the oldest before an insert, and concerned topics are replaced wholesale.
 */
package com.tencent.WBlog.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.WBlogTopicInfo;
import com.tencent.WBlog.provider.WBlogTables;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class WBlogTopicManager {
	/**
	 * Pairs a topic name with the time kept in the created column.
	 */
	public static class HistoryTopic {
		private String mName;
		private long mTime;

		public HistoryTopic(String name, long time) {
			mName = name;
			mTime = time;
		}

		public String getName() {
			return mName;
		}

		public long getTime() {
			return mTime;
		}
	}
	



	/**
	 * Holds one hot topic: its display name, keyword and numeric type, as received in the cType
	 * bundle value.
	 */
	public static class HotSpot {
		private String mName;
		private String mKeyWord;
		private int mType;

		public HotSpot(String name, String keyword, int type) {
			mName = name;
			mKeyWord = keyword;
			mType = type;
		}

		public String getKeyWord() {
			return mKeyWord;
		}

		public String getName() {
			return mName;
		}

		public int getType() {
			return mType;
		}
	}

	private static final String TAG = "WBlogTopicManager";
	/**
	 * Before inserting a new recent topic, one row is evicted when the count has reached this cap.
	 * From 300 rows, the oldest is deleted and the new one inserted, leaving 300.
	 */
	private static final int MAX_RECENT_USED_COUNT = 300;

	/**
	 * The ordinal is what the type column stores, so reordering these constants would change the
	 * meaning of existing rows.
	 */
	private enum TopicType {
		HOT, CONCERNED, RECENTUSED
	}

	private List<HotSpot> mHotSpots;

	private Context mContext;

	// 当前登录用户的帐号
	private long mUin = 0;

	// 必须要重新加载
	private boolean mNeedLoadHotSpots = true;

	public WBlogTopicManager(Context context) {
		mContext = context;
	}

	// 删除最早的最近使用话题
	private void deleteLastestRecentUsedTopic() {
		// Ascending order puts the oldest row at index 0. Deleting by name removes every recent
		// row with that name for this account.
		List<String> list = getTopics(TopicType.RECENTUSED, "created ASC");
		if (list.size() >= MAX_RECENT_USED_COUNT) {
			String topic = list.get(0);
			deleteRecentUsedTopic(topic);
		}
	}

	/**
	 * Returns the topic names in the given sort order. A query that throws or returns null yields
	 * an empty list.
	 */
	private List<String> getTopics(TopicType type, String sortOrder) {
		List<String> ret;
		ContentResolver cr = mContext.getContentResolver();
		String selection = "owneruin = ? AND type = ? ";
		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(type.ordinal()) };
		Cursor c = null;

		try {
			c = cr.query(WBlogTables.Topics.CONTENT_URI, null, selection, selectionArgs, sortOrder);
		} catch (Exception e) {
			DebugLog.logError(TAG, "getTopics:query get exception:" + e.toString());
			return new ArrayList<String>();
		}

		if (c == null) {
			ret = new ArrayList<String>();
		} else {
			ret = new ArrayList<String>(c.getCount());

			if (c.moveToFirst()) {
				do {
					String topic = c.getString(c.getColumnIndex("name"));

					ret.add(topic);
				} while (c.moveToNext());
			}

			c.close();
		}

		return ret;
	}

	// 插入一个最近使用的话题
	private void insertNewRecentUsedTopic(String topic) {
		ContentResolver cr = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("type", TopicType.RECENTUSED.ordinal());
		cv.put("name", topic);
		cv.put("owneruin", mUin);
		cv.put("created", System.currentTimeMillis());
		cr.insert(WBlogTables.Topics.CONTENT_URI, cv);
	}

	/**
	 * If the query throws or returns null, mHotSpots is left empty and the flag stays set, so the
	 * next getHotSpots tries again. A cursor with zero rows still clears the flag.
	 */
	private void loadHotSpots() {
		ContentResolver cr = mContext.getContentResolver();

		String selection = "owneruin = ? AND type = ? ";

		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(TopicType.HOT.ordinal()) };

		Cursor c = null;

		try {
			c = cr.query(WBlogTables.Topics.CONTENT_URI, null, selection, selectionArgs, null);
		} catch (Exception e) {
			DebugLog.logError(TAG, "getTopics:query get exception:" + e.toString());

			mHotSpots = new ArrayList<HotSpot>();
			return;
		}

		if (c == null) {
			mHotSpots = new ArrayList<HotSpot>();
		} else {
			mHotSpots = new ArrayList<HotSpot>(c.getCount());

			if (c.moveToFirst()) {
				do {
					String name = c.getString(c.getColumnIndex("name"));
					String keyword = c.getString(c.getColumnIndex("keyword"));

					int type = c.getInt(c.getColumnIndex("hotspottype"));

					HotSpot hotSpot = new HotSpot(name, keyword, type);
					mHotSpots.add(hotSpot);
				} while (c.moveToNext());
			}

			c.close();
			mNeedLoadHotSpots = false;
		}
	}

	// 判断最近使用话题是否存在
	private boolean recentUsedTopicIsExist(String name) {
		ContentResolver cr = mContext.getContentResolver();
		String[] projection = { "created", "name" };

		String selection = "owneruin = ? AND type = ?  AND name = ? ";
		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(TopicType.RECENTUSED.ordinal()), name };

		String sortOrder = "created DESC";

		// Only the row count matters, so the projection is kept to two columns.
		Cursor c = cr.query(WBlogTables.Topics.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
	}

	private void updateHotSpots(List<HotSpot> hotSpots) {
		ContentResolver cr = mContext.getContentResolver();

		String selection = "owneruin = ? AND type = ? ";
		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(TopicType.HOT.ordinal()) };

		// Deleting first makes the inserts a full replacement of this account's hot rows.
		cr.delete(WBlogTables.Topics.CONTENT_URI, selection, selectionArgs);

		for (HotSpot hotspot : hotSpots) {
			ContentValues cv = new ContentValues();
			cv.put("type", TopicType.HOT.ordinal());
			cv.put("owneruin", mUin);
			cv.put("name", hotspot.getName());
			cv.put("keyword", hotspot.getKeyWord());
			cv.put("hotspottype", hotspot.getType());

			cr.insert(WBlogTables.Topics.CONTENT_URI, cv);
		}
	}

	private void updateRecentUsedTopicTime(String topic) {
		ContentResolver cr = mContext.getContentResolver();

		String where = "owneruin = ? AND name = ? AND type = ? ";

		String[] selectionArgs = { String.valueOf(mUin), topic, String.valueOf(TopicType.RECENTUSED.ordinal()) };

		ContentValues cv = new ContentValues();

		// Refreshing created makes this topic sort first in getRecentUsedTopics.
		cv.put("created", System.currentTimeMillis());

		cr.update(WBlogTables.Topics.CONTENT_URI, cv, where, selectionArgs);
	}

	public void OnQueryHotTopic(boolean bSuccess, long nNextTopicQueryPos, byte cNum, Bundle[] bundles) {
		if (!bSuccess) {
			DebugLog.logWarn(TAG, "OnQueryHotTopic: Not Success");
			// Failure forces the next getHotSpots to reload and re-query. A successful but empty
			// reply leaves both the memory list and the table unchanged.
			mNeedLoadHotSpots = true;
		} else if (bundles.length > 0) {
			// The in-memory list is replaced before it is written back, so readers see the new hot
			// spots even while the rows are rewritten.
			mHotSpots = new ArrayList<HotSpot>(bundles.length);

			for (int i = 0; i < bundles.length; i++) {
				String name = bundles[i].getString("strDis");
				String keyword = bundles[i].getString("strKeyW");
				int type = bundles[i].getInt("cType");

				HotSpot hotSpot = new HotSpot(name, keyword, type);
				mHotSpots.add(hotSpot);
			}

			updateHotSpots(mHotSpots);
		}
	}

	public void deleteRecentUsedTopic(String topic) {
		ContentResolver cr = mContext.getContentResolver();
		// This removes every recent row with this name for the current account.
		String where = "name = ? and owneruin = ? AND type = ? ";
		String[] selectionArgs = { topic, String.valueOf(mUin), String.valueOf(TopicType.RECENTUSED.ordinal()) };

		cr.delete(WBlogTables.Topics.CONTENT_URI, where, selectionArgs);
	}

	public List<HistoryTopic> getConcernedTopics() {
		List<HistoryTopic> ret;

		ContentResolver cr = mContext.getContentResolver();
		String selection = "owneruin = ? AND type = ? ";

		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(TopicType.CONCERNED.ordinal()) };

		Cursor c = null;

		try {
			c = cr.query(WBlogTables.Topics.CONTENT_URI, null, selection, selectionArgs, null);
		} catch (Exception e) {
			DebugLog.logError(TAG, "getTopics:query get exception:" + e.toString());
			return new ArrayList<HistoryTopic>();
		}

		if (c == null) {
			ret = new ArrayList<HistoryTopic>();
		} else {
			ret = new ArrayList<HistoryTopic>(c.getCount());

			if (c.moveToFirst()) {
				do {
					String topic = c.getString(c.getColumnIndex("name"));
					long time = c.getLong(c.getColumnIndex("created"));

					ret.add(new HistoryTopic(topic, time));
				} while (c.moveToNext());
			}

			c.close();
		}
		return ret;
	}

	public List<HotSpot> getHotSpots() {
		// Cached rows are loaded first so the caller gets something at once, then a native
		// hot-topic query is issued. The result is the field itself, so a later replacement is not
		// seen through a list already returned.
		if (mNeedLoadHotSpots) {
			loadHotSpots();
			WBlogJniManager.queryHotTopicList(0L, (short) 10);
		}

		return mHotSpots;
	}

	public List<String> getRecentUsedTopics() {
		// Newest first, by created.
		return getTopics(TopicType.RECENTUSED, "created DESC");
	}

	public long getUin() {
		return mUin;
	}

	// 插入一个最近使用的话题
	public void insertRecentUsedTopic(String topic) {
		// A topic already present only has its time bumped; otherwise the oldest row may be
		// evicted before the insert.
		if (recentUsedTopicIsExist(topic)) {
			updateRecentUsedTopicTime(topic);
		} else {
			deleteLastestRecentUsedTopic();
			insertNewRecentUsedTopic(topic);
		}

	}

	/**
	 * Dropping the cached list and setting the flag makes the next getHotSpots load the new
	 * account's rows.
	 */
	public void setUin(long uin) {
		mUin = uin;
		mNeedLoadHotSpots = true;

		if (mHotSpots != null) {
			mHotSpots = null;
		}
	}

	public void updataConcernedTopics(long[] topicIDs, long[] timeStamps) {
		// The names come from Utilities.queryTopics, and timeStamps is indexed in step with the
		// returned list. For ids {7, 9} and stamps {100, 200}, the first returned topic gets 100.
		// With no ids, the concerned rows are simply cleared.
		List<HistoryTopic> historyTopics = new ArrayList<HistoryTopic>(topicIDs.length);
							
		if (topicIDs.length > 0 ) {

			List<WBlogTopicInfo> topicObjs = Utilities.queryTopics(topicIDs);

			for (int i = 0; i < topicObjs.size(); i++) {
				historyTopics.add(new HistoryTopic(topicObjs.get(i).getTopicName(), timeStamps[i]));
			}
		}

		updateConcernedTopics(historyTopics);

	}

	public void updateConcernedTopics(List<HistoryTopic> historyTopics) {
		ContentResolver cr = mContext.getContentResolver();

		String selection = "owneruin = ? AND type = ? ";
		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(TopicType.CONCERNED.ordinal()) };

		// Delete then insert replaces all concerned rows for the account with the given list.
		cr.delete(WBlogTables.Topics.CONTENT_URI, selection, selectionArgs);

		for (HistoryTopic topic : historyTopics) {
			ContentValues cv = new ContentValues();
			cv.put("type", TopicType.CONCERNED.ordinal());
			cv.put("owneruin", mUin);
			cv.put("name", topic.getName());
			cv.put("created", topic.getTime());

			cr.insert(WBlogTables.Topics.CONTENT_URI, cv);
		}
	}

	/**
	 * This is a generic replacement for any TopicType. Rows written here carry no created value.
	 */
	public void updateTopics(List<String> topics, TopicType type) {

		ContentResolver cr = mContext.getContentResolver();

		String selection = "owneruin = ? AND type = ? ";
		String[] selectionArgs = { String.valueOf(mUin), String.valueOf(type.ordinal()) };

		cr.delete(WBlogTables.Topics.CONTENT_URI, selection, selectionArgs);

		for (String topic : topics) {
			ContentValues cv = new ContentValues();
			cv.put("type", type.ordinal());
			cv.put("owneruin", mUin);
			cv.put("name", topic);

			cr.insert(WBlogTables.Topics.CONTENT_URI, cv);
		}
	}
}
