/*
 * Holds one session's message list, keyed by list type and id. Subclasses issue the native load
 * requests, and the results come back through addMsgs or fillMsgs. LoadGap records where the gap
 * is and sets the loading flag, then picks a recent, next-page or positional load. addMsgs(long[])
 * clears the flag and splices the batch in at that recorded gap. Seq cookies pile up in order, and
 * subclasses pass the newest one to their queries. getInstance maps a list type to its concrete
 * subclass.
 */
package com.tencent.WBlog.service;

import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class WBlogSessionMsgsProxy {
	private static final String TAG = "WBlogSessionMsgsProxy";

	private ListType mMsgsType;
	private String mId;
	private boolean mIsFirstPage = true;
	protected List<WeiboMsg> mMsgsList;
	/**
	 * getSeqCookies returns this same list object, so callers share it.
	 */
	private List<Long> mSeqCookies;
	private boolean mIsLoading = false;
	protected short mFetchCount = 30;
	/**
	 * Index of the gap row that the next batch replaces. LoadGap sets it to -1 for a recent load.
	 */
	protected int mGapPosition = 0;
	protected long mLastHistoryMsgID = 0;

	abstract void loadRecent(short count);

	abstract void loadFromPosition(WeiboMsg msg, short count);

	abstract boolean isSameBlock(long msgId1, long mgId2);

	abstract void loadHistory();

	WBlogSessionMsgsProxy(ListType msgsType, String id) {
		mMsgsType = msgsType;
		mId = id;
		mSeqCookies = new ArrayList<Long>();
		mMsgsList = new ArrayList<WeiboMsg>();
	}

	public ListType getMsgsType() {
		return mMsgsType;
	}

	public String getId() {
		return mId;
	}

	public List<Long> getSeqCookies() {
		return mSeqCookies;
	}

	/**
	 * Returns 0 when no cookie has been added.
	 */
	public long getLastSeqCookie() {
		return mSeqCookies.size() > 0 ? mSeqCookies
				.get(mSeqCookies.size() - 1) : 0;
	}

	public void addSeqCookie(long cookie) {
		mSeqCookies.add(cookie);
	}

	public boolean hasSeqCookie(long cookie) {
		return mSeqCookies.contains(cookie);
	}

	public boolean getFirstPageFlag() {
		return mIsFirstPage;
	}

	public void setFirstPageFlag(boolean flag) {
		mIsFirstPage = flag;
	}

	public String toString() {
		String result = "WBlogSessionMsgsProxy:";
		result += ",mMsgsType = " + mMsgsType;
		result += ",mId = " + mId;
		result += ",mSeqCookie = " + mSeqCookies;
		return result;
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	/**
	 * The list must not be empty. loadMore is the only caller, and it checks this.
	 */
	private void loadNext(short count) {
		WeiboMsg msg = mMsgsList.get(mMsgsList.size() - 1);
		loadFromPosition(msg, count);
	}

	private void loadMore(short count){
		if (mMsgsList.size() > 0) {
			loadNext(count);
		} else {
			loadRecent(count);
		}
	}

	/**
	 * Example with 10 items: preGapPos 10 continues after the last item, and preGapPos 4 loads
	 * after item 3, the row just before the gap. preGapPos has to be -1, the list size, or at
	 * least 1.
	 */
	public void LoadGap(int preGapPos) {
		mGapPosition = preGapPos;
		mIsLoading = true;
		if (-1 == preGapPos) {
			loadRecent(mFetchCount);
		} else if (mMsgsList.size() == preGapPos) {
			loadMore(mFetchCount);
		} else {
			WeiboMsg msg = mMsgsList.get(preGapPos - 1);
			loadFromPosition(msg, mFetchCount);
		}
	}
	
	void fillMsgs(long[] msgIdsArray) {		
		fillMsgs(Utilities.queryMsgs(msgIdsArray));
	}

	void fillMsgs(List<WeiboMsg> msgs) {
		if ((msgs == null || msgs.size() == 0)) 
			return;
		
		// a full page replaces the list; otherwise merge, sort and trim to the limit
		int maxPageCount = 50;
				
		if (msgs.size() == maxPageCount) {
			mMsgsList.clear();
			mMsgsList.addAll(msgs);
		} else {
			mMsgsList.addAll(msgs);
			Collections.sort(mMsgsList);
			// Example: 30 held plus 25 new gives 55, sorted by WeiboMsg's ordering, and 5 are then
			// removed from the end. With 50 or fewer, deleteCount is zero or negative and nothing
			// is removed.
			int deleteCount = mMsgsList.size() - maxPageCount;
			for(int i = 0; i < deleteCount; i++) {
				mMsgsList.remove(mMsgsList.size() -1);
			}
		}
	}

	/**
	 * The loading flag is cleared before the ids are resolved, so it is reset even when the query
	 * yields nothing.
	 */
	public void addMsgs(long[] msgIdsArray) {
		mIsLoading = false;
		addMsgs(Utilities.queryMsgs(msgIdsArray));
	}

	void addMsgs(List<WeiboMsg> msgs) {
		if (msgs == null) return;
		 	  
		 // An empty batch means the gap is closed, so its placeholder row is dropped. A gap at
		 // index 0 or past the end is left alone.
		 if (msgs.size() == 0) {			 
			if (mGapPosition > 0 && mGapPosition < mMsgsList.size()) {
				 mMsgsList.remove(mGapPosition);		
			}	
			return;
		 }

		// With a gap inside a non-empty list, the batch goes right after mGapPosition. With no
		// item after the gap, the batch counts as the same block.
		if (mGapPosition != mMsgsList.size() && mMsgsList.size() != 0) {
			boolean isSameBlock = mGapPosition + 1 >= mMsgsList.size() || isSameBlock(msgs.get(0).msgid_new,
					mMsgsList.get(mGapPosition + 1).msgid_new);
			// Example: 10 items, gap at 4, batch of 3. The batch goes to indices 5 to 7. If it
			// does not join the old item 5, a gap row timed 1 below the batch's first item is
			// placed at index 8. The old gap row at 4 is then removed. With gap -1, the batch goes
			// to the front.
			mMsgsList.addAll(mGapPosition + 1, msgs);
			if (!isSameBlock) {
				WeiboMsg gapMsg = new WeiboMsg(mMsgsList
						.get(mGapPosition + 1).time_new - 1);
				mMsgsList.add(mGapPosition + 1 + msgs.size(), gapMsg);
			}

			// Index 0 is never removed here, which covers the -1 case where no gap row exists.
			if (mGapPosition > 0) {
				mMsgsList.remove(mGapPosition);
			}
		} else {
			mMsgsList.addAll(mMsgsList.size(), msgs);
		}		
	}

	/**
	 * Removes only the first message with a matching id. An unknown id leaves the list unchanged.
	 */
	public void deleteMsg(long msgid) {
		if (mMsgsList.size() == 0)
			return;

		int deletePosition = -1;
		for (int i = 0; i < mMsgsList.size(); i++) {
			if (msgid == mMsgsList.get(i).msgid_new) {
				deletePosition = i;
				break;
			}
		}
		if (-1 != deletePosition) {
			mMsgsList.remove(deletePosition);
		}
	}

	public void clearMsgs() {
		mMsgsList.clear();
	}

	public int getCount() {
		return mMsgsList.size();
	}

	public Object getItem(int position) {
		return mMsgsList.get(position);
	}

	public long getLastHistoryMsgID() {
		return mLastHistoryMsgID;
	}

	/**
	 * Returns null for a list type that is not in the switch.
	 */
	public static WBlogSessionMsgsProxy getInstance(ListType msgsType, String id) {
		WBlogSessionMsgsProxy msgsProxy = null;
		switch (msgsType) {
		case CUSTOM:
			msgsProxy = new WBlogCustomerMsgsProxy(id);
			break;
		case THETOPIC:
			msgsProxy = new WBlogTheTopicMsgsProxy(id);
			break;
		case SEARCHMSG:
			msgsProxy = new WBlogSearchMsgsProxy(id);
			break;
		case REBROADCAST_CONVERGE:
			msgsProxy = new WBlogRebroadcastConvergeMsgsProxy(id);
			break;
		case FAVORITE:
		    msgsProxy = new WBlogFavoriteMsgsProxy(id);
		    break;
		}
		return msgsProxy;
	}		
}
