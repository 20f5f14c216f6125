/*
 * Keeps a rotating banner of messages in three categories (hot, friend and neighbor), caches them
 * per account through a content provider and refreshes them with three native queries. Each query
 * sets a bit in querying. Each reply callback clears its bit, stages the filtered results in a tmp
 * list and calls updateBannerMsgs, which acts only once all three bits are clear; it then swaps
 * the staged lists in and rewrites the cache. Navigation uses one index over a virtual sequence:
 * position 0, then historyMsgList, then currentMsg if set, then the hot, friend and neighbor
 * messages. Reaching updateIndex starts the next refresh.
 */
package com.tencent.WBlog.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.model.WBlogMsg;
import com.tencent.WBlog.provider.WBlogTables;
import com.tencent.WBlog.utils.WBlogMsgUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WBlogHotBannerMsgManager {
	private static final String TAG = "WBlogHotBannerMsgManager";
	
	/**
	 * The ordinal of each constant is what goes into the bannertype column, so reordering these
	 * constants changes how cached rows are read back.
	 */
	private static enum BannerType {HOT, FRIEND, NEIGHBOR}

	/**
	 * Tells updateBannerMsgs what to keep of the messages already on display once a refresh
	 * completes; it is set just before the queries go out and reset to 0 after the swap.
	 */
	static final byte QUERYKEEPNONE = 1;
	static final byte QUERYKEEPCURRENT = 2;
	static final byte QUERYKEEPREMAIN = 4;

  static final byte HOTMSGNUM = 20;
  static final byte FRIENDMSGNUM = 20;
  static final byte NEIGHBORMSGNUM = 10;

  /**
   * Bits OR-ed into querying while each category's reply is outstanding.
   */
  static final byte HOTQUERYING = 1;
  static final byte FRIENDQUERYING = 2;
  static final byte NEIGHBORQUERYING = 4;

  private Context mContext;
  private long mUin = 0;
  private boolean mNeedLoadBannerMsgs = true;
  /**
   * Non-zero while any of the three replies is pending; both refresh entry points skip starting a
   * new round while it is set.
   */
  private byte querying = 0;
  private byte queryType = 0;

  private ArrayList<WBlogMsg> hotMsgList = new ArrayList<WBlogMsg>();
  private ArrayList<WBlogMsg> friendMsgList = new ArrayList<WBlogMsg>();
  private ArrayList<WBlogMsg> neighborMsgList = new ArrayList<WBlogMsg>();
  
  /**
   * Messages from the previous round, kept so the user can page back over them after a keep-remain
   * refresh.
   */
  private ArrayList<WBlogMsg> historyMsgList = new ArrayList<WBlogMsg>();
  
  /**
   * Replies are staged here so the visible lists stay unchanged until all three categories have
   * answered.
   */
  private ArrayList<WBlogMsg> tmpHotMsgList = new ArrayList<WBlogMsg>();
  private ArrayList<WBlogMsg> tmpFriendMsgList = new ArrayList<WBlogMsg>();
  private ArrayList<WBlogMsg> tmpNeighborMsgList = new ArrayList<WBlogMsg>();

  private WBlogMsg currentMsg = null;
  /**
   * Positions in the virtual sequence: 0 shows no message, then history, the optional currentMsg,
   * hot, friend and neighbor. updateIndex is where the first neighbor message sits, and
   * totalMsgsNum is one past the last valid index.
   */
  private byte currentIndex = 0;
  private byte updateIndex = 0;
  private byte totalMsgsNum = 1;

  private long lastUpdateTime = 0;
  /**
   * Cookie of the outstanding per-user last-message request; replies carrying any other cookie are
   * dropped.
   */
  private long mQueryUserLastMsgCookie = -1L;

  public WBlogHotBannerMsgManager(Context context) {
    mContext = context;
  }

  /**
   * Removes every cached row for the current account, of all banner types.
   */
  private void cleanBannerMsgs() {
    ContentResolver cr = mContext.getContentResolver();
    String where = "owneruin = ? ";
    String[] params = new String[] { String.valueOf(mUin) };
    cr.delete(WBlogTables.HotBannerMsgColumns.CONTENT_URI, where, params);
  }

  private byte countBannerMsgsNum() {
    byte num = 0;

    num += hotMsgList.size();
    num += friendMsgList.size();
    num += neighborMsgList.size();

    return num;
  }

  /**
   * Starts at 1 for position 0, adds one if currentMsg is held, then adds the history and banner
   * lists. Example: no currentMsg, empty history, 20 hot, 20 friend and 10 neighbor gives 51, so
   * valid indices run 0..50.
   */
  private byte countTotalMsgsNum() {
    byte num = 1;

    if (currentMsg != null) {
      num ++;
    }

    num += historyMsgList.size();
    num += countBannerMsgsNum();

    return num;
  }

  /**
   * Uses the same layout as countTotalMsgsNum but stops before the neighbor list. Example:
   * currentMsg set, empty history, 20 hot and 20 friend gives 42, the index of the first neighbor
   * message.
   */
  private byte countUpdateIndex() {
    byte index = 1;

    if (currentMsg != null) {
      index ++;
    }

    index += (historyMsgList.size() +
        hotMsgList.size() +
        friendMsgList.size());

    return index;
  }

  /**
   * Reads the cached rows for the account and type, skipping rows whose type or status ordinal no
   * longer maps to an enum value; returns null when the provider gives no cursor.
   */
  private List<WBlogMsg> getBannerMsgs(BannerType bt) {
    List<WBlogMsg> msgs = null;
    Cursor cursor = null;
    ContentResolver cr = mContext.getContentResolver();
    String where = "owneruin = ? AND bannertype = ? ";
    String[] params = new String[] { String.valueOf(mUin), String.valueOf(bt.ordinal()) };

    cursor = cr.query(WBlogTables.HotBannerMsgColumns.CONTENT_URI, null, where, params, null);
    if (cursor == null) {
    	return null;
    }

    msgs = new ArrayList<WBlogMsg>(cursor.getCount());
    if (cursor.moveToFirst()) {
      do {
        WBlogMsg msg = getWBlogMsgFromCursor(cursor);
        if (msg != null) {
        	msgs.add(msg);
        }
      } while(cursor.moveToNext());
    }
    cursor.close();

    return msgs;
  }

  private List<WBlogMsg> getFriendBannerMsgs() {
    return getBannerMsgs(BannerType.FRIEND);
  }

  private List<WBlogMsg> getHotBannerMsgs() {
    return getBannerMsgs(BannerType.HOT);
  }

  private List<WBlogMsg> getNeighborBannerMsgs() {
    return getBannerMsgs(BannerType.NEIGHBOR);
  }

  /**
   * Enum fields are stored as ordinals. An out-of-range ordinal makes the array lookup throw,
   * which is logged and turns the whole row into null.
   */
  private WBlogMsg getWBlogMsgFromCursor(Cursor cursor) {
    WBlogMsg msg = new WBlogMsg();
    int temp;

    temp = cursor.getInt(cursor.getColumnIndex("type"));
    try {
      msg.setType(WBlogMsg.Type.values()[temp]);
    }
    catch (Exception e) {
    	DebugLog.logError(TAG, "getWBlogMsgFromCursor:type is "+temp);
      return null;
    }
    
    temp = cursor.getInt(cursor.getColumnIndex("status"));
    try {
      msg.setStatus(WBlogMsg.Status.values()[temp]);
    }
    catch (Exception e) {
    	DebugLog.logError(TAG, "getWBlogMsgFromCursor:status is "+temp);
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
    // saveBannerMsg stores this flag as a boolean, which is read back here as an int equal to 1.
    msg.setHasPicture(1 == cursor.getInt(cursor.getColumnIndex("haspicture")));
    msg.setPictureUrl(cursor.getString(cursor.getColumnIndex("pictureurl")));
    msg.setOriginalPictureUrl(cursor.getString(cursor.getColumnIndex("originalpictureurl")));

    return msg;
  }

  /**
   * The results come back through the On... callbacks below, not as return values.
   */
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
  private void queryFriendMsgs() {
    querying |= FRIENDQUERYING;
    WBlogJniManager.queryPossibleKnowAccount(27L, (short)0, FRIENDMSGNUM);
  }
  private void queryHotMsgs() {
    querying |= HOTQUERYING;
    WBlogJniManager.queryHotMsg((short)1, 0, HOTMSGNUM);
  }
  private void queryNeighborMsgs() {
    querying |= NEIGHBORQUERYING;
    JNI.UpdateBroadcastHallMsg(0, 0, 0, NEIGHBORMSGNUM, 0, 0);
  }

  private void saveBannerMsg(WBlogMsg msg, BannerType bt) {
  	if (msg == null) {
  		DebugLog.logWarn(TAG, "saveBannerMsg:input par msg is null");
  		return;
  	}
  	
    ContentResolver cr = mContext.getContentResolver();
    ContentValues values = new ContentValues();

    values.put("bannertype", bt.ordinal());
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
    values.put("haspicture", msg.hasPicture());
    values.put("pictureurl", msg.getPictureUrl());
    values.put("originalpictureurl", msg.getOriginalPictureUrl());

    cr.insert(WBlogTables.HotBannerMsgColumns.CONTENT_URI, values);
  }
  
  /**
   * Replaces the cache by deleting every row for the account, then inserting the current hot,
   * friend and neighbor lists with their type tags.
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
   * Called after every reply; it returns early until the last outstanding category answers, so the
   * swap below happens once per round.
   */
  private void updateBannerMsgs() {
    if (querying != 0) {
      return;
    }

    Date date = new Date();
    lastUpdateTime = date.getTime();

    switch (queryType) {
      case QUERYKEEPNONE:
        currentMsg = null;
        historyMsgList.clear();
        currentIndex = 0;
        break;
      case QUERYKEEPCURRENT:
        // getCurrentMsg runs before the lists are replaced, so it captures the message the index
        // points at now, and index 1 then addresses it ahead of the new lists. If nothing was
        // shown (index 0), currentMsg stays null and index 1 lands on the first new hot message.
        currentMsg = getCurrentMsg();
        historyMsgList.clear();
        currentIndex = 1;
        break;
      case QUERYKEEPREMAIN:
    	  // the banner msgs shown so far become the new history
    	  if (currentMsg != null) {
    	      currentMsg = null;
    	      currentIndex --;
    	  }
    	  // Shifts the index by the removed entries so it still points at the same message inside
    	  // the new history. Example: empty history, currentMsg set, 20 hot, 20 friend,
    	  // currentIndex 42 (the first neighbor message) becomes 41, and getCurrentMsg then reads
    	  // history[40], the same neighbor message.
    	  currentIndex -= historyMsgList.size();
    	  historyMsgList.clear();
    	  
    	  historyMsgList.addAll(hotMsgList);
    	  historyMsgList.addAll(friendMsgList);
    	  historyMsgList.addAll(neighborMsgList);
        break;
      default:
        break;
    }

    // A category whose reply failed has an empty tmp list, so its visible list becomes empty here.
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
    
    //save
    if (hotMsgList.size()!=0 || friendMsgList.size()!=0 || neighborMsgList.size()!=0) {
    	// Reached only when at least one category returned messages, so a round in which every
    	// reply failed keeps the previous cache.
    	saveBannerMsgs();
    }
  }

  /**
   * Failure path: clears the bit without staging anything, so the friend list comes out empty for
   * this round.
   */
  private void updateFriendMsgs() {
    querying &= ~FRIENDQUERYING;
    updateBannerMsgs();
  }
  /**
   * Messages with null or empty content are dropped before staging.
   */
  private void updateFriendMsgs(List<WBlogMsg> msgList) {
    querying &= ~FRIENDQUERYING;
    for (WBlogMsg msg : msgList) {
      if (msg.getContent() != null && !msg.getContent().equals("")) {
    	  tmpFriendMsgList.add(msg);
      }
    }
    updateBannerMsgs();
  }
  private void updateHotMsgs() {
    querying &= ~HOTQUERYING;
    updateBannerMsgs();
  }
  private void updateHotMsgs(List<WBlogMsg> msgList) {
    querying &= ~HOTQUERYING;
    for (WBlogMsg msg : msgList) {
      if (msg.getContent() != null && !msg.getContent().equals("")) {
    	  tmpHotMsgList.add(msg);
      }
    }
    updateBannerMsgs();
  }
  private void updateNeighborMsgs() {
    querying &= ~NEIGHBORQUERYING;
    updateBannerMsgs();
  }
  private void updateNeighborMsgs(List<WBlogMsg> msgList) {
    querying &= ~NEIGHBORQUERYING;
    for (WBlogMsg msg : msgList) {
      if (msg.getContent() != null && !msg.getContent().equals("")) {
    	  tmpNeighborMsgList.add(msg);
      }
    }
    updateBannerMsgs();
  }

  /**
   * On failure only the neighbor bit is cleared; on success the ids are resolved to messages and
   * staged.
   */
  public void OnBroadcastHallUpdate(long[] msgIds, long replyTo, boolean resp, boolean finish, short errorCode) {
    if (!resp) {
      DebugLog.logWarn(TAG, "OnBroadcastHallUpdate: Not Success");
      updateNeighborMsgs();
    }
    else {
      DebugLog.logDebug(TAG, "OnBroadcastHallUpdate: the number of NeighborMsgs is " + msgIds.length);
      updateNeighborMsgs(WBlogMsgUtilities.queryWBlogMsgs(msgIds));
    }
  }

  /**
   * Friend messages take two steps: this reply lists accounts, then each account's latest message
   * is requested under a fresh cookie and arrives at OnQueryUserLastMsg. The friend bit stays set
   * until that second reply, unless this step fails or returns no accounts.
   */
  public void OnPossibleKnowAccount(boolean resp, short type, long cookie, boolean finish, long[] users) {
    if (!resp) {
      updateFriendMsgs();
    }
    else {
      if (users.length > 0) {
        mQueryUserLastMsgCookie = ((WBlogApp)mContext).getNewSeqCookie();
        JNI.QueryUserLastMsg(users, (short)1, mQueryUserLastMsgCookie);
      }
      else {
        updateFriendMsgs();
      }
    }
  }

  public void OnQueryHotMsg(boolean resp, long[] msgids,
      byte endofmsg, long cookie) {
    if (!resp) {
      DebugLog.logWarn(TAG, "OnQueryHotMsg: Not Success");
      updateHotMsgs();
    }
    else {
      DebugLog.logDebug(TAG, "OnQueryHotMsg: the number of HotMsgs is " + msgids.length);
      updateHotMsgs(WBlogMsgUtilities.queryWBlogMsgs(msgids));
    }
  }

  /**
   * A reply with a stale cookie returns without clearing the friend bit, so updateBannerMsgs keeps
   * waiting for the matching one.
   */
  public void OnQueryUserLastMsg(boolean resp, Bundle[] msgarray, long cookie) {
    if (mQueryUserLastMsgCookie != cookie) {
      return;
    }
    
    if (!resp) {
      DebugLog.logWarn(TAG, "OnQueryUserLastMsg(for FriendMsgs): Not Success");
      updateFriendMsgs();
    }
    else {
      List<WBlogMsg> msgs = WBlogMsgUtilities.getUserLastMsg(msgarray);
      updateFriendMsgs(msgs);
    }
  }

  /**
   * Maps currentIndex onto the virtual sequence by subtracting each segment's size in turn.
   * Example: empty history, currentMsg set, 20 hot, currentIndex 23: tempIndex is 22, minus 1 for
   * currentMsg gives 21, minus 20 hot gives 1, so friend[1] is returned. Returns null at index 0
   * or past the last segment.
   */
  public WBlogMsg getCurrentMsg() {
    WBlogMsg msg = null;
    byte tempIndex = 0;

    if (currentIndex == 0) {
      return null;
    }

    if (currentIndex - 1 < historyMsgList.size()) {
      msg = historyMsgList.get(currentIndex - 1);
      return msg;
    }
    
    tempIndex = (byte) (currentIndex - 1 - historyMsgList.size());
    if (currentMsg != null) {
      if (tempIndex == 0) {
    	  msg = currentMsg;
    	  return msg;
      }
      else {
    	  tempIndex --;
      }
    }

    if (tempIndex < hotMsgList.size()) {
      msg = hotMsgList.get(tempIndex);
      return msg;
    }

    tempIndex -= hotMsgList.size();
    if (tempIndex < friendMsgList.size()) {
      msg = friendMsgList.get(tempIndex);
      return msg;
    }

    tempIndex -= friendMsgList.size();
    if (tempIndex < neighborMsgList.size()) {
      msg = neighborMsgList.get(tempIndex);
      return msg;
    }

    tempIndex -= neighborMsgList.size();
    DebugLog.logError(TAG, "getCurrentMsg:currentIndex="+currentIndex+",can not locate it");

    return msg;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public long getUin() {
    return mUin;
  }

  /**
   * Shows the cached lists at once from position 0, marks the account as loaded, then asks for
   * fresh lists. Since currentIndex is 0, the keep-current refresh captures no message and moves
   * the index to 1.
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
   * The first check retries the refresh when the index is already at or past updateIndex, since an
   * earlier attempt is skipped while a round runs; the second fires it on the step that lands
   * exactly on updateIndex. Returns false at the last valid index, totalMsgsNum - 1.
   */
  public boolean moveToNextMsg () {
    if (currentIndex >= updateIndex) {
      queryBannerMsgsKeepRemain();
    }
    if (currentIndex >= (totalMsgsNum - 1)) {
    	DebugLog.logWarn(TAG, "currentIndex == totalMsgsNum, is "+currentIndex+", should not to call showNextMsg");
      return false;
    }
    else {
      currentIndex++;
    }
    if (currentIndex == updateIndex) {
      queryBannerMsgsKeepRemain();
    }

    return true;
  }

  public boolean moveToPrevMsg () {
    if (currentIndex == 0) {
    	DebugLog.logWarn(TAG, "currentIndex is 0, should not to call showPrevMsg");
      return false;
    }
    else {
    	currentIndex--;
    }

    return true;
  }

  public boolean needLoadBannerMsgs() {
    return mNeedLoadBannerMsgs;
  }

  public void queryBannerMsgsKeepCurrent() {
    if (querying == 0) {
      queryType = QUERYKEEPCURRENT;
      queryBannerMsgs();
    }
  }

  /**
   * Only flags a reload; the previous account's lists stay in memory until loadBannerMsgs runs.
   */
  public void setUin(long uin) {
    if (uin != mUin) {
      mUin = uin;
      mNeedLoadBannerMsgs = true;
    }
  }
}
