/*
 * Keeps a per-account banner of messages drawn from three sources (hot messages, latest messages
 * of possibly-known accounts, and broadcast-hall "neighbor" messages) and caches them in a
 * content-provider table keyed by owner uin and banner type. loadBannerMsgs reads the cached rows
 * into three lists and then starts a refresh. Each JNI query sets a bit in querying, and its
 * callback fills a temporary list and clears that bit. When no bits remain, updateBannerMsgs swaps
 * the temporary lists in, re-anchors the navigation index, recounts and persists. Navigation walks
 * one virtual sequence: index 0 is "no message", then history, the kept current message, hot,
 * friend and neighbor entries.
 */
package com.tencent.WBlog.App;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utility.WBlogMsgUtilities;
import com.tencent.WBlog.model.WBlogMsg;
import com.tencent.WBlog.service.WBlogTables;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WBlogHotBannerMsgManager {

	private static final String TAG = "WBlogHotBannerMsgManager";

	final static byte HOTMSGNUM = 20;
	final static byte FRIENDMSGNUM = 20;
	final static byte NEIGHBORMSGNUM = 10;

	/**
	 * Account whose cached rows are read, deleted and written; every provider query filters on it
	 * as owneruin.
	 */
	private long mUin = 0;
	private boolean mNeedLoadBannerMsgs = true;
	private Context mContext;

	WBlogHotBannerMsgManager(Context context) {
		mContext = context;
	}

	public long getUin() {
		return mUin;
	}

	/**
	 * Changing the account only sets the reload flag; the lists still hold the old account's
	 * messages until loadBannerMsgs runs.
	 */
	public void setUin(long uin) {
		if (uin != mUin) {
			mUin = uin;
			mNeedLoadBannerMsgs = true;
		}
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public boolean needLoadBannerMsgs() {
		return mNeedLoadBannerMsgs;
	}

	/**
	 * Resets navigation, fills the live lists from the cache for mUin, then refreshes keeping the
	 * current message. Since currentIndex is 0 here, that refresh leaves currentMsg null.
	 */
	public void loadBannerMsgs() {
		currentMsg = null;
		historyMsgList.clear();
		currentIndex = 0;
		hotMsgList.clear();
		hotMsgList.addAll(getHotBannerMsgs());
		friendMsgList.clear();
		friendMsgList.addAll(getFriendBannerMsgs());
		neighborMsgList.clear();
		neighborMsgList.addAll(getNeighborBannerMsgs());
		totalMsgsNum = countTotalMsgsNum();
		updateIndex = countUpdateIndex();
		mNeedLoadBannerMsgs = false;
		queryBannerMsgsKeepCurrent();
	}

	/**
	 * Skipped while any source query is still outstanding, so at most one refresh is in flight.
	 */
	public void queryBannerMsgsKeepCurrent() {
		if (querying == 0) {
			queryType = QUERYKEEPCURRENT;
			queryBannerMsgs();
		}
	}

	/**
	 * Maps currentIndex onto the virtual sequence by subtracting each segment's size in turn.
	 * Example: history 2, currentMsg set, hot 3. Index 1 gives history[0]; index 3 gives 2-2=0, so
	 * currentMsg; index 4 gives 1, then the currentMsg slot leaves 0, so hot[0].
	 */
	public WBlogMsg getCurrentMsg() {
		if (0 == currentIndex) {
			return null;
		}
		byte index = (byte) (currentIndex - 1);
		if (index < historyMsgList.size()) {
			return historyMsgList.get(index);
		}
		index -= historyMsgList.size();
		if (currentMsg != null) {
			if (0 == index) {
				return currentMsg;
			}
			--index;
		}
		if (index < hotMsgList.size()) {
			return hotMsgList.get(index);
		}
		index -= hotMsgList.size();
		if (index < friendMsgList.size()) {
			return friendMsgList.get(index);
		}
		index -= friendMsgList.size();
		if (index < neighborMsgList.size()) {
			return neighborMsgList.get(index);
		}
		byte remain = (byte) (index - neighborMsgList.size());
		return null;
	}

	/**
	 * The last valid index is totalMsgsNum - 1 because index 0 is the empty slot. With 20/20/10
	 * messages and nothing else, total is 51 and index 50 maps to neighbor[9].
	 */
	public boolean moveToNextMsg() {
		if (currentIndex >= totalMsgsNum - 1) {
			return false;
		}
		++currentIndex;
		// updateIndex is the first neighbor entry, so reaching it fetches the next batch. If the
		// neighbor list is empty, updateIndex equals totalMsgsNum, which navigation never reaches.
		if (currentIndex == updateIndex) {
			queryBannerMsgsKeepRemain();
		}
		return true;
	}

	public boolean moveToPrevMsg() {
		if (currentIndex == 0) {
			return false;
		}
		--currentIndex;
		return true;
	}

	/**
	 * On failure nothing is added to the temporary hot list, so the hot segment becomes empty once
	 * all sources settle.
	 */
	public void OnQueryHotMsg(boolean bSuccess, long[] parMsgId, byte cOver, long dwNextTopPos) {
		if (bSuccess == false) {
			updateHotMsgs();
		}
		else {
          List<WBlogMsg> msgList = WBlogMsgUtilities.queryWBlogMsgs(parMsgId);
		  updateHotMsgs(msgList);
		}
	}

	public void OnBroadcastHallUpdate(long [] msgids, long lastPos, boolean bSuccess, boolean bOver) {
		if (bSuccess == false) {
			updateNeighborMsgs();
		} else {
			List<WBlogMsg> msgList = WBlogMsgUtilities.queryWBlogMsgs(msgids);
			updateNeighborMsgs(msgList);
		}
	}

	/**
	 * Friend messages take two steps: this callback yields account ids, and their latest messages
	 * arrive later through OnQueryUserLastMsg. The FRIENDQUERYING bit stays set until that second
	 * callback.
	 */
	public void OnPossibleKnowAccount(boolean bSuccess, short wStartIndex, long dwFlag, boolean bOver, long[] parAccountId) {
		if (bSuccess == false) {
			updateFriendMsgs();
		}
		else {
			if (parAccountId.length > 0) {
				// The cookie ties the follow-up request to its reply; OnQueryUserLastMsg ignores
				// replies carrying any other cookie.
				mQueryUserLastMsgCookie = ((WBlogApp)mContext).getNewSeqCookie();
				JNI.QueryUserLastMsg(parAccountId, (short)1, mQueryUserLastMsgCookie);
			}
			else {
				updateFriendMsgs();
			}
		}
	}

	public void OnQueryUserLastMsg(boolean bSuccess, Bundle[] parUserMsg, long dwCookie) {
		if (mQueryUserLastMsgCookie == dwCookie) {
			if (bSuccess == false) {
				updateFriendMsgs();
			}
			else {
				List<WBlogMsg> msgList = WBlogMsgUtilities.getUserLastMsg(parUserMsg);
				updateFriendMsgs(msgList);
			}
		}
	}

	/**
	 * The first three constants are bits OR-ed into querying, one per source. The last three are
	 * single values stored in queryType that select how updateBannerMsgs re-anchors navigation.
	 */
	final static byte HOTQUERYING = 1;
	final static byte FRIENDQUERYING = 1 << 1;
	final static byte NEIGHBORQUERYING = 1 << 2;
	final static byte QUERYKEEPNONE = 1;
	final static byte QUERYKEEPCURRENT = 1 << 1;
	final static byte QUERYKEEPREMAIN = 1 << 2;

	/**
	 * Counts are held in bytes, so they are right only while the sum stays at most 127. Example:
	 * no current or history, with 20 hot, 20 friend and 10 neighbor messages, gives 1+50=51.
	 */
	private byte countTotalMsgsNum() {
		byte num = 1;
		if (currentMsg != null) {
			++num;
		}
		num += historyMsgList.size();
		num += countBannerMsgsNum();
		return num;
	}
	private byte countBannerMsgsNum() {
		byte num = 0;
		num += hotMsgList.size();
		num += friendMsgList.size();
		num += neighborMsgList.size();
		return num;
	}

	/**
	 * Same as the total minus the neighbor segment; with the 20/20/10 example this is 41, and
	 * index 41 maps to neighbor[0].
	 */
	private byte countUpdateIndex() {
		byte num = 1;
		if (currentMsg != null) {
			++num;
		}
		num += historyMsgList.size();
		num += hotMsgList.size();
		num += friendMsgList.size();
		return num;
	}

	private byte querying = 0;
	private byte queryType = 0;

	private ArrayList<WBlogMsg> hotMsgList = new ArrayList<WBlogMsg>();
	private ArrayList<WBlogMsg> friendMsgList = new ArrayList<WBlogMsg>();
	private ArrayList<WBlogMsg> neighborMsgList = new ArrayList<WBlogMsg>();
	private ArrayList<WBlogMsg> historyMsgList = new ArrayList<WBlogMsg>();
	//temp
	private ArrayList<WBlogMsg> tmpHotMsgList = new ArrayList<WBlogMsg>();
	private ArrayList<WBlogMsg> tmpFriendMsgList = new ArrayList<WBlogMsg>();
	private ArrayList<WBlogMsg> tmpNeighborMsgList = new ArrayList<WBlogMsg>();

	private WBlogMsg currentMsg = null;
	private byte currentIndex = 0;
	private byte updateIndex = 0;
	private byte totalMsgsNum = 1;
	private long lastUpdateTime = 0;

	private void queryHotMsgs() {
		querying |= HOTQUERYING;
		WBlogJniManager.queryHotMsg((short)1, 0L, HOTMSGNUM);
	}

	private void queryFriendMsgs() {
		querying |= FRIENDQUERYING;
		WBlogJniManager.queryPossibleKnowAccount(27L, (short)0, (short)FRIENDMSGNUM);
	}

	/**
	 * Starts at -1 so no reply matches before the first follow-up request is sent.
	 */
	private long mQueryUserLastMsgCookie = -1;
	private void queryNeighborMsgs() {
		querying |= NEIGHBORQUERYING;
		JNI.UpdateBroadcastHallMsg(0, 0, 0, NEIGHBORMSGNUM, 0, 0);
	}

	private void queryBannerMsgs() {
		queryHotMsgs();
		queryFriendMsgs();
		queryNeighborMsgs();
	}

	private void queryBannerMsgsKeepRemain() {
		if (querying == 0) {
			queryType = QUERYKEEPREMAIN;
			queryBannerMsgs();
		}
	}

	private void updateHotMsgs() {
    	querying &= (~HOTQUERYING);
    	updateBannerMsgs();
	}
    
	/**
	 * Only messages with non-null, non-empty content are kept; the same filter applies to the
	 * friend and neighbor lists.
	 */
	private void updateHotMsgs(List<WBlogMsg> msgList) {
    	querying &= (~HOTQUERYING);
    	for (WBlogMsg msg : msgList) {
    		if (msg.getContent() != null && !msg.getContent().equals("")) {
    			tmpHotMsgList.add(msg);
    		}
    	}
    	updateBannerMsgs();
	}
    
	private void updateFriendMsgs(List<WBlogMsg> msgList) {
    	querying &= (~FRIENDQUERYING);
    	for (WBlogMsg msg : msgList) {
    		if (msg.getContent() != null && !msg.getContent().equals("")) {
         		tmpFriendMsgList.add(msg);
        	}
    	}
    	updateBannerMsgs();
	}

	private void updateFriendMsgs() {
    	querying &= (~FRIENDQUERYING);
    	updateBannerMsgs();
	}

    private void updateNeighborMsgs(List<WBlogMsg> msgList) {
    	querying &= (~NEIGHBORQUERYING);
    	for (WBlogMsg msg : msgList) {
    		if (msg.getContent() != null && !msg.getContent().equals("")) {
    			tmpNeighborMsgList.add(msg);
    		}
    	}
    	updateBannerMsgs();
	}
    
    private void updateNeighborMsgs() {
    	querying &= (~NEIGHBORQUERYING);
    	updateBannerMsgs();
	}

    /**
     * Runs after each callback but acts only once the last outstanding bit is cleared.
     */
    private void updateBannerMsgs() {
    	if (querying == 0) {
    		lastUpdateTime = new Date().getTime();
    		switch (queryType) {
    		// Whatever is on screen becomes currentMsg at index 1, ahead of the new lists. If
    		// nothing was shown, currentMsg is null and index 1 becomes the first new hot message.
    		case QUERYKEEPCURRENT:
    			currentMsg = getCurrentMsg();
    			historyMsgList.clear();
    			currentIndex = 1;
    			break;
    		// Removes the current slot and history from the index, then moves the old banner lists
    		// into history so the same message stays selected. Example: index 41 with no current
    		// or history becomes 41 again and maps to history[40], the old neighbor[0].
    		case QUERYKEEPREMAIN:
    			if (currentMsg != null) {
        			currentMsg = null;
        			--currentIndex;
        		}
        		currentIndex -= historyMsgList.size();
    			historyMsgList.clear();
    			historyMsgList.addAll(hotMsgList);
    			historyMsgList.addAll(friendMsgList);
    			historyMsgList.addAll(neighborMsgList);
    			break;
    		case QUERYKEEPNONE:
    			currentMsg = null;
    			historyMsgList.clear();
    			currentIndex = 0;
    			break;
    		default:
    			break;
    		} //end of switch
    		// The lists are replaced even when a source failed, leaving that segment empty.
    		hotMsgList.clear();
    		hotMsgList.addAll(tmpHotMsgList);
    		tmpHotMsgList.clear();
    		friendMsgList.clear();
    		friendMsgList.addAll(tmpFriendMsgList);
    		tmpFriendMsgList.clear();
    		neighborMsgList.clear();
    		neighborMsgList.addAll(tmpNeighborMsgList);
    		tmpNeighborMsgList.clear();
    		totalMsgsNum = countTotalMsgsNum();
    		updateIndex = countUpdateIndex();
    		queryType = 0;
    		// When every source came back empty the cached rows are left as they are, so the next
    		// load still has data.
    		if (hotMsgList.size() != 0 ||
    			friendMsgList.size() != 0 ||
    			neighborMsgList.size() != 0) {
    			saveBannerMsgs();
    		}
    	} // end of if (querying == 0)
    }

	//Data
	private enum BannerType {
		HOT,
		FRIEND,
		NEIGHBOR };

	private List<WBlogMsg> getHotBannerMsgs() {
		return getBannerMsgs(BannerType.HOT);
	}

	private List<WBlogMsg> getFriendBannerMsgs() {
		return getBannerMsgs(BannerType.FRIEND);
	}

	private List<WBlogMsg> getNeighborBannerMsgs() {
		return getBannerMsgs(BannerType.NEIGHBOR);
	}

	/**
	 * Deletes all of the account's rows first, so the table mirrors exactly the current three
	 * lists.
	 */
	private void saveBannerMsgs() {
		cleanBannerMsgs();
		for (WBlogMsg msg : hotMsgList) {
			saveBannerMsg(msg, BannerType.HOT);
		}
		for (WBlogMsg msg : friendMsgList) {
			saveBannerMsg(msg, BannerType.FRIEND);
		}
		for (WBlogMsg msg : neighborMsgList) {
			saveBannerMsg(msg, BannerType.NEIGHBOR);
		}
	}

	/**
	 * Returns null when a stored type or status ordinal is outside its enum's range, and the
	 * caller skips that row. The columns mirror those written by saveBannerMsg.
	 */
	private WBlogMsg getWBlogMsgFromCursor(Cursor cursor) {
		WBlogMsg msg = new WBlogMsg();
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		try {
			WBlogMsg.Type msgType = WBlogMsg.Type.values()[type];
			msg.setType(msgType);
		} catch(Exception ex) {
			return null;
		}
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		try {
			WBlogMsg.Status msgStatus = WBlogMsg.Status.values()[status];
			msg.setStatus(msgStatus);
		} catch(Exception ex) {
			return null;
		}
		msg.setUin(cursor.getLong(cursor.getColumnIndex("uin")));
		msg.setOriginalUin(cursor.getLong(cursor.getColumnIndex("originaluin")));
		msg.setName(cursor.getString(cursor.getColumnIndex("name")));
		msg.setOriginalName(cursor.getString(cursor.getColumnIndex("originalname")));
		msg.setNick(cursor.getString(cursor.getColumnIndex("nick")));
		msg.setOriginalNick(cursor.getString(cursor.getColumnIndex("originalnick")));
		msg.setId(cursor.getLong(cursor.getColumnIndex("id")));
		msg.setOriginalId(cursor.getLong(cursor.getColumnIndex("originalid")));
		msg.setTime(cursor.getLong(cursor.getColumnIndex("publishtime")));
		msg.setOriginalTime(cursor.getLong(cursor.getColumnIndex("originalpublishtime")));
		msg.setFrom(cursor.getInt(cursor.getColumnIndex("publishfrom")));
		msg.setPublishFrom(cursor.getLong(cursor.getColumnIndex("publishfromex")));
		msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
		msg.setOriginalContent(cursor.getString(cursor.getColumnIndex("originalcontent")));
		// The flag is written as a boolean and read back as an int, with 1 meaning true.
		msg.setHasPicture(1 == cursor.getInt(cursor.getColumnIndex("haspicture")));
		msg.setPictureUrl(cursor.getString(cursor.getColumnIndex("pictureurl")));
		msg.setOriginalPictureUrl(cursor.getString(cursor.getColumnIndex("originalpictureurl")));
		return msg;
	}
	private List<WBlogMsg> getBannerMsgs(BannerType type) {
		ContentResolver cr = mContext.getContentResolver();
		final String WHERE_COND = "owneruin = ? AND bannertype = ? ";
	    final String[] WHERE_ARGS = {String.valueOf(mUin), String.valueOf(type.ordinal())};
		Cursor cursor = cr.query(WBlogTables.HotBannerMsgColumns.CONTENT_URI, null, WHERE_COND, WHERE_ARGS, null);
		// A null cursor gives null here instead of an empty list.
		if (null == cursor) {
			return null;
		}
		
		List<WBlogMsg> wBlogMsgList = new ArrayList<WBlogMsg>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				WBlogMsg msg = getWBlogMsgFromCursor(cursor);
				if (msg != null) {
				    wBlogMsgList.add(msg);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return wBlogMsgList;
	}

	private void cleanBannerMsgs() {
		ContentResolver cr = mContext.getContentResolver();
		final String WHERE_COND = "owneruin = ? ";
		final String[] WHERE_ARGS = {String.valueOf(mUin)};
		cr.delete(WBlogTables.HotBannerMsgColumns.CONTENT_URI, WHERE_COND, WHERE_ARGS);
	}

	private  void saveBannerMsg(WBlogMsg msg, BannerType bannerType) {
		if (msg != null) {
			ContentResolver cr = mContext.getContentResolver();
			ContentValues values = new ContentValues();
			values.put("bannertype", bannerType.ordinal());
			values.put("owneruin", mUin);
			values.put("type", msg.getType().ordinal());
			values.put("status", msg.getStatus().ordinal());
			values.put("uin", msg.getUin());
			values.put("originaluin", msg.getOriginalUin());
			values.put("name", msg.getName());
			values.put("originalname", msg.getOriginalName());
			values.put("nick", msg.getNick());
			values.put("originalnick", msg.getOriginalNick());
			values.put("id", msg.getId());
			values.put("originalid", msg.getOriginalId());
			values.put("publishtime", msg.getTime());
			values.put("originalpublishtime", msg.getOriginalTime());
			values.put("publishfrom", msg.getFrom());
			values.put("publishfromex", msg.getPublishFrom());
			values.put("content", msg.getContent());
			values.put("originalcontent", msg.getOriginalContent());
			// Reads as true only when the stored integer equals 1, as checked in
			// getWBlogMsgFromCursor.
			values.put("haspicture", msg.hasPicture());
			values.put("pictureurl", msg.getPictureUrl());
			values.put("originalpictureurl", msg.getOriginalPictureUrl());
			cr.insert(WBlogTables.HotBannerMsgColumns.CONTENT_URI, values);
		}
	}
}
