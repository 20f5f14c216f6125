/*
 * Reads and writes a user's topic lists in one content-provider table, where rows are told apart
 * by owneruin and by a type column holding the TopicType ordinal. Hot spots are read lazily into
 * memory, and that first read also calls queryHotTopicList. OnQueryHotTopic later replaces the
 * memory list and rewrites the stored HOT rows. setUin switches user and forces the next read to
 * reload. Recently used topics are capped at 300 rows: a new name evicts the oldest, while a known
 * name only gets a new timestamp. Update methods replace all rows of one type by deleting, then
 * inserting.
 */
package com.tencent.WBlog.App;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.model.WBlogTopicInfo;
import com.tencent.WBlog.service.WBlogTables;

import java.util.ArrayList;
import java.util.List;

public class WBlogTopicManager {
    private static final String TAG = "WBlogTopicManager";

    /**
     * The ordinal is what gets stored (HOT 0, CONCERNED 1, RECENTUSED 2), so reordering these
     * constants changes which stored rows each type reads.
     */
    private enum TopicType {HOT, CONCERNED, RECENTUSED};
    
    /**
     * Built either from a stored row (name, keyword, hotspottype) or from a reply bundle (strDis,
     * strKeyW, cType).
     */
    public static class HotSpot {
        private String mName;
        private String mKeyWord;
        private int mType;
        
        public HotSpot(String name, String keyWord, int type) {
            mName = name;
            mKeyWord = keyWord;
            mType = type;
        }
        
        public String getName() {
            return mName;
        }

        public String getKeyWord() {
            return mKeyWord;
        }

        public int getType() {
            return mType;
        }
    }
    
    /**
     * Pairs a topic name with the value of its created column.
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
    
    private Context mContext;
    /**
     * Stays 0 until setUin; every query and write is scoped to this value.
     */
    private long mUin = 0;
    
    /**
     * Cleared only after a successful read from the provider. A query exception or a null cursor
     * leaves it true, so the next getHotSpots tries again.
     */
    private boolean mNeedLoadHotSpots = true;
    private List<HotSpot> mHotSpots;
    
    WBlogTopicManager(Context context) {
        mContext = context;
    }
    
    public long getUin() {
        return mUin;
    }

    /**
     * Dropping the cached list makes the next getHotSpots read the new user's rows.
     */
    public void setUin(long uin) {
        mUin = uin;
        
        mNeedLoadHotSpots = true;
        if (mHotSpots != null) {
            mHotSpots = null;
        }
    }

    //MARK: hot topics
    
    private void loadHotSpots() {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(TopicType.HOT.ordinal())};
        Cursor topics;
        
        // On failure an empty list is installed so callers never receive null, but the reload flag
        // stays set.
        try {
            topics = cr.query(WBlogTables.Topics.CONTENT_URI, null,
                              where, whereArgs, null);
        } catch (Exception e) {
            mHotSpots = new ArrayList<HotSpot>();
            return;
        }
        
        if (topics == null) {
            mHotSpots = new ArrayList<HotSpot>();
            return;
        }
        
        // Column indices are looked up again for each row; rows come in the provider's default
        // order.
        mHotSpots = new ArrayList<HotSpot>(topics.getCount());
        if (topics.moveToFirst()) {
            do {
                String name = topics.getString(topics.getColumnIndex("name"));
                String keyword = topics.getString(topics.getColumnIndex("keyword"));
                int hotSpotType = topics.getInt(topics.getColumnIndex("hotspottype"));
                HotSpot hotSpot = new HotSpot(name, keyword, hotSpotType);
                mHotSpots.add(hotSpot);
            } while (topics.moveToNext());
        }
        topics.close();
        mNeedLoadHotSpots = false;
    }
    
    /**
     * The first call for a user returns the stored rows and also calls queryHotTopicList(0, 10).
     * While loading keeps failing, every call repeats both steps. The returned list may later be
     * replaced by OnQueryHotTopic.
     */
    public List<HotSpot> getHotSpots() {
        if (mNeedLoadHotSpots) {
            loadHotSpots();
            WBlogJniManager.queryHotTopicList(0, (short) 10);
        }
        return mHotSpots;
    }
    
    /**
     * Read fresh on each call with no cache and no sort order; a failed query gives an empty list.
     */
    public List<HistoryTopic> getConcernedTopics() {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(TopicType.CONCERNED.ordinal())};
        Cursor topics;
        
        try {
            topics = cr.query(WBlogTables.Topics.CONTENT_URI, null,
                              where, whereArgs, null);
        } catch (Exception e) {
            return new ArrayList<HistoryTopic>();
        }
        
        if (topics == null) {
            return new ArrayList<HistoryTopic>();
        }
        
        List<HistoryTopic> concernedTopics = new ArrayList<HistoryTopic>(topics.getCount());
        if (topics.moveToFirst()) {
            do {
                String name = topics.getString(topics.getColumnIndex("name"));
                long time = topics.getLong(topics.getColumnIndex("created"));
                HistoryTopic historyTopic = new HistoryTopic(name, time);
                concernedTopics.add(historyTopic);
            } while (topics.moveToNext());
        }
        topics.close();
        
        return concernedTopics;
    }
    //MARK: recent used topics
    public List<String> getRecentUsedTopics() {
        // Newest first, by the created column.
        return getTopics(TopicType.RECENTUSED, "created DESC");
    }
    
    /**
     * Shared query for name-only lists, where orderby is passed as the SQL sort clause. An
     * exception or a null cursor gives an empty list.
     */
    private List<String> getTopics(TopicType topicType, String orderby) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(topicType.ordinal())};
        Cursor cur;
        
        try {
            cur = cr.query(WBlogTables.Topics.CONTENT_URI, null,
                           where, whereArgs, orderby);
        } catch (Exception e) {
            return new ArrayList<String>();
        }
        
        if (cur == null) {
            return new ArrayList<String>();
        }
        
        List<String> topics = new ArrayList<String>(cur.getCount());
        if (cur.moveToFirst()) {
            do {
                topics.add
                (cur.getString(cur.getColumnIndex("name")));
            } while (cur.moveToNext());
        }
        cur.close();
        
        return topics;
    }
    
    //MARK: WBlogJniManager feedback
    public void OnQueryHotTopic(boolean bSuccess, long dwNextTopPos, byte cEndFlag, Bundle[] parTopic) {
        // Only a successful, non-empty reply replaces the cache and the stored rows; otherwise
        // both keep their earlier contents. The reload flag is not touched, so a later getHotSpots
        // may still reread the table, which by then holds these rows.
        if (bSuccess && parTopic.length > 0) {
            mHotSpots = new ArrayList<HotSpot>(parTopic.length);
            for (int i = 0; i < parTopic.length; ++i) {
                String name = parTopic[i].getString("strDis");
                String keyWord = parTopic[i].getString("strKeyW");
                int type = parTopic[i].getInt("cType");
                HotSpot hotSpot = new HotSpot(name, keyWord, type);
                mHotSpots.add(hotSpot);
            }
            updateHotSpots(mHotSpots);
        }
    }

    /**
     * Deletes all HOT rows for the current user, then inserts one row per item, each with its own
     * provider call.
     */
    private void updateHotSpots(List<HotSpot> hotSpots) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(TopicType.HOT.ordinal())};
        cr.delete(WBlogTables.Topics.CONTENT_URI, where, whereArgs);
        for (HotSpot hotSpot: hotSpots) {
            ContentValues values = new ContentValues();
            values.put("type", TopicType.HOT.ordinal());
            values.put("owneruin", mUin);
            values.put("name", hotSpot.getName());
            values.put("keyword", hotSpot.getKeyWord());
            values.put("hotspottype", hotSpot.getType());
            
            cr.insert(WBlogTables.Topics.CONTENT_URI, values);
        }
    }
 
    
    
    /**
     * Same replace pattern for CONCERNED rows, with each topic's time stored in created.
     */
    public void updateConcernedTopics(List<HistoryTopic> topics) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(TopicType.CONCERNED.ordinal())};
        cr.delete(WBlogTables.Topics.CONTENT_URI, where, whereArgs);
        for (HistoryTopic hisTopic : topics) {
            ContentValues values = new ContentValues();
            values.put("type", TopicType.CONCERNED.ordinal());
            values.put("owneruin", mUin);
            values.put("name", hisTopic.getName());
            values.put("created", hisTopic.getTime());
            cr.insert(WBlogTables.Topics.CONTENT_URI, values);
        }
    }

    /**
     * The i-th topic returned by queryTopics is paired with timeId[i], so the result must come
     * back in id order and be no longer than timeId. An empty id array simply deletes every
     * concerned row.
     */
    public void updataConcernedTopics(long[] parTopicId, long[] timeId) {
        List<HistoryTopic> topics = new ArrayList<HistoryTopic>(parTopicId.length);
        if (parTopicId.length > 0) {
            List<WBlogTopicInfo> topicInfo = Utilities.queryTopics(parTopicId);
            HistoryTopic hisTopic;
            for (int i = 0; i < topicInfo.size(); i++) {
                hisTopic = new HistoryTopic(topicInfo.get(i).toString(), timeId[i]);
                topics.add(hisTopic);
            }
        }
        updateConcernedTopics(topics);
    }
    
    /**
     * Writes only type, owner and name; no created value is set here.
     */
    public void updateTopics(List<String> topics, TopicType topicType) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND type = ? ";
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(topicType.ordinal())};
        cr.delete(WBlogTables.Topics.CONTENT_URI, where, whereArgs);
        for (String name: topics) {
            ContentValues values = new ContentValues();
            values.put("type", topicType.ordinal());
            values.put("owneruin", mUin);
            values.put("name", name);
            cr.insert(WBlogTables.Topics.CONTENT_URI, values);
        }
    }

    /**
     * Example: with 300 stored rows a new name first evicts the oldest, then inserts, so the count
     * stays 300. A name already stored only gets its timestamp refreshed.
     */
    public void insertRecentUsedTopic(String topicName) {
        if (recentUsedTopicIsExist(topicName)) {
            updateRecentUsedTopicTime(topicName);
        } else {
            deleteLastestRecentUsedTopic();
            insertNewRecentUsedTopic(topicName);
        }
    }

    // 最近使用的话题达到 300 条时删除最旧的一条
    private void deleteLastestRecentUsedTopic() {
        // Ascending order puts the oldest created value at index 0. Deleting it by name removes
        // every row with that name for this user and type.
        List<String> recentUsedTopics = getTopics(TopicType.RECENTUSED, "created ASC");
        if (recentUsedTopics.size() >= 300) {
            String recentLastTopic = recentUsedTopics.get(0);
            deleteRecentUsedTopic(recentLastTopic);
        }
    }

    private void insertNewRecentUsedTopic(String topicName) {
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("type", TopicType.RECENTUSED.ordinal());
        values.put("name", topicName);
        values.put("owneruin", mUin);
        // The current time in milliseconds becomes the sort key for the recent list.
        values.put("created", System.currentTimeMillis());
        cr.insert(WBlogTables.Topics.CONTENT_URI, values);
    }

    /**
     * Updates every row with this name for the current user and type.
     */
    private void updateRecentUsedTopicTime(String topicName) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "owneruin = ? AND name = ? AND type = ? ";
        String[] selectionArgs = new String[] {String.valueOf(mUin) , topicName , String.valueOf(TopicType.RECENTUSED.ordinal())};
        
        ContentValues values = new ContentValues();
        Long time = Long.valueOf(System.currentTimeMillis());
        values.put("created", time);
        cr.update(WBlogTables.Topics.CONTENT_URI, values, where, selectionArgs);
    }
    
    public void deleteRecentUsedTopic(String topicName) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "name = ? and owneruin = ? AND type = ? ";
        String[] selectionArgs = new String[] {topicName , String.valueOf(mUin), String.valueOf(TopicType.RECENTUSED.ordinal())};
        cr.delete(WBlogTables.Topics.CONTENT_URI, where, selectionArgs);
    }
    
    /**
     * Existence is decided by the count of matching rows; the projection and sort order do not
     * affect the result.
     */
    private boolean recentUsedTopicIsExist(String topicName) {
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[] { "created" , "name" };
        String where = "owneruin = ? AND type = ?  AND name = ? ";
        
        String[] whereArgs = {String.valueOf(mUin),
                              String.valueOf(TopicType.RECENTUSED.ordinal()),
                              topicName };
        Cursor cur = cr.query(WBlogTables.Topics.CONTENT_URI, projection,
                        where, whereArgs, "created DESC");
        
        boolean result = false;
        if (cur.getCount() > 0) {
            result = true;
        }
        cur.close();
        return result;
    }

}
