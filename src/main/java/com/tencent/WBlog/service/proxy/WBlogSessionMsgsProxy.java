/*
 * Holds one paged list of WeiboMsg rows and the seq cookies received for it, and defines how pages
 * are requested and merged; subclasses supply the native query for their list type. A load starts
 * with LoadGap, which records the gap index and picks loadRecent, loadMore or loadFromPosition.
 * The results arrive later through addMsgs(long[]), which clears the loading flag and splices the
 * batch in at the recorded gap. fillMsgs instead merges a batch, sorts it and keeps at most 30
 * rows.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract public class WBlogSessionMsgsProxy {

	private static final String TAG = "WBlogSessionMsgsProxy";

	public static WBlogSessionMsgsProxy getInstance(ListType msgsType, String id) {
		WBlogSessionMsgsProxy session = null;
		switch (msgsType) {
			case HALL:
				session = new WBlogHallMsgsProxy(id);
				break;
			case PHONE:
				session = new WBlogPhoneMsgsProxy(id);
				break;
			case HOT:
				session = new WBlogHotMsgsProxy(id);
				break;
			case CUSTOM:
				session = new WBlogCustomerMsgsProxy(id);
				break;
			case SEARCHMSG:
				session = new WBlogSearchMsgsProxy(id);
				break;
			case REBROADCAST_CONVERGE:
				session = new WBlogRebroadcastConvergeMsgsProxy(id);
				break;
			case FAVORITE:
				session = new WBlogFavoriteMsgsProxy(id);
				break;
			case THETOPIC:
				session = new WBlogTheTopicMsgsProxy(id);
				break;

			// Unhandled types are logged and null is returned, so callers must check the result.
			default:
				DebugLog.logError(TAG, "getInstance: type " + msgsType + " not implemented!");
				break;
		}
		return session;
	}

	/** 该页中有数据的两条SeqCookie中间的下标，-1表示该页从头部显示，最长为数据列表的长度 */
	protected int mGapPosition = 0;

	/** 拉取条数 */
	protected short mFetchCount = 30;

	/** 数据列表 */
	protected List<WeiboMsg> mMsgsList;

	/** 对应的SeqCookie表 */
	private List<Long> mSeqCookies;

	/** 用于显示下点击列表最后一条，读取本地最早的一条消息 */
	protected long mLastHistoryMsgID = 0;

	private ListType mMsgsType;

	private String mId;

	private boolean mIsFirstPage = true;

	private boolean mIsLoading = false;

	WBlogSessionMsgsProxy(ListType type, String id) {
		mMsgsType = type;
		mId = id;
		mSeqCookies = new ArrayList<Long>();
		mMsgsList = new ArrayList<WeiboMsg>();
	}

	abstract boolean isSameBlock(long firstTime, long secondTime);

	/** 依据position来拉取消息 */
	abstract void loadFromPosition(WeiboMsg lastMsg, short count);

	abstract void loadHistory();

	/** 初次拉取消息 */
	abstract void loadRecent(short count);

	/**
	 * An empty list has no last message to continue from, so it falls back to a fresh load.
	 */
	private void loadMore(short count) {
		if (mMsgsList.size() > 0) {
			loadNext(count);
		}
		else {
			loadRecent(count);
		}
	}

	private void loadNext(short count) {
		loadFromPosition(mMsgsList.get(mMsgsList.size() - 1), count);
	}

	public void LoadGap(int gapPosition) {
		mGapPosition = gapPosition;
		mIsLoading = true;
		// -1 reloads from the top. A gap equal to the list size continues after the last row. Any
		// other index continues after the row just before the gap, so gap 5 passes row 4.
		if (-1 == gapPosition) {
			loadRecent(mFetchCount);
		}
		else if (mMsgsList.size() == gapPosition) {
			loadMore(mFetchCount);
		}
		else {
			loadFromPosition(mMsgsList.get(gapPosition - 1), mFetchCount);
		}
	}

	void addMsgs(List<WeiboMsg> msgs) {
		if (msgs == null)
			return;

		// An empty reply drops the row at the gap index, but only when that index is above 0 and
		// inside the list.
		if (msgs.size() == 0) {
			if (mGapPosition > 0 && mGapPosition < mMsgsList.size()) {
				mMsgsList.remove(mGapPosition);
			}
		}
		else if (mGapPosition == mMsgsList.size() || mMsgsList.size() == 0) {
			mMsgsList.addAll(mMsgsList.size(), msgs);
		}
		else {
			// With no entry after the gap, the batch counts as the same block. With gap 5 in a
			// list of 10, index 6 is compared and the batch is inserted at 6.
			boolean isSameBlock = mGapPosition + 1 >= mMsgsList.size() || isSameBlock(msgs.get(0).msgid_new,
					mMsgsList.get(mGapPosition + 1).msgid_new);

			mMsgsList.addAll(mGapPosition + 1, msgs);
			if (!isSameBlock) {
				// An extra row built from one less than the first inserted message's time, placed
				// right after the batch to mark where the new block ends.
				WeiboMsg masker = new WeiboMsg(mMsgsList.get(mGapPosition + 1).time_new - 1);
				mMsgsList.add(mGapPosition + 1 + msgs.size(), masker);
			}

			// Removes the row that sat at the gap. With gap 5, a list of 10 and 3 new messages,
			// the new messages end up at indexes 5 to 7, followed by the marker when one was
			// added.
			if (mGapPosition > 0) {
				mMsgsList.remove(mGapPosition);
			}
		}
	}

	public void addMsgs(long[] msgIds) {
		// Cleared before the lookup, so isLoading turns false even when the reply is empty.
		mIsLoading = false;
		addMsgs(Utilities.queryMsgs(msgIds));
	}

	public void addSeqCookie(long seqCookie) {
		mSeqCookies.add(seqCookie);
	}

	public void clearMsgs() {
		mMsgsList.clear();
	}

	// 清除对应id的消息
	public void deleteMsg(long id) {
		if (mMsgsList.size() == 0) {
			return;
		}

		int index = -1;
		// Only the first row with a matching id is removed.
		for (int n = 0; n < mMsgsList.size(); n++) {
			if (id == mMsgsList.get(n).msgid_new) {
				index = n;
				break;
			}
		}
		if (index > -1) {
			mMsgsList.remove(index);
		}
	}

	/** 填充消息表 */
	void fillMsgs(List<WeiboMsg> msgs) {
		if (msgs == null || msgs.size() == 0)
			return;

		// A batch of exactly 30 replaces the list. Any other size is merged, sorted by WeiboMsg's
		// natural order and cut back to 30 from the end, so 25 existing rows plus 10 new ones
		// leave the first 30 of 35. The cap is 30 whatever mFetchCount is.
		if (msgs.size() == 30) {
			mMsgsList.clear();
			mMsgsList.addAll(msgs);
		}
		else {
			mMsgsList.addAll(msgs);
			Collections.sort(mMsgsList);
			// Negative when fewer than 30 rows are present, and then nothing is removed.
			int n = mMsgsList.size() - 30;

			for (int i = 0; i < n; ++i) {
				mMsgsList.remove(mMsgsList.size() - 1);
			}
		}
	}

	void fillMsgs(long[] msgIds) {
		fillMsgs(Utilities.queryMsgs(msgIds));
	}

	public int getCount() {
		return mMsgsList.size();
	}

	public boolean getFirstPageFlag() {
		return mIsFirstPage;
	}

	public String getId() {
		return mId;
	}

	public Object getItem(int index) {
		return mMsgsList.get(index);
	}

	public long getLastHistoryMsgID() {
		return mLastHistoryMsgID;
	}

	public long getLastSeqCookie() {
		// The most recently added cookie, or 0 when none has been received; subclasses pass it
		// with each query.
		return mSeqCookies.size() > 0 ? mSeqCookies.get(mSeqCookies.size() - 1) : 0;
	}

	public ListType getMsgsType() {
		return mMsgsType;
	}

	public List<Long> getSeqCookies() {
		// Returns the live list, so changes made by the caller affect this proxy.
		return mSeqCookies;
	}

	public boolean hasSeqCookie(long cookie) {
		return mSeqCookies.contains(cookie);
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	public void setFirstPageFlag(boolean isFirstPage) {
		mIsFirstPage = isFirstPage;
	}

	public String toString() {
		String str = "WBlogSessionMsgsProxy:";
		str += ",mMsgsType = " + mMsgsType;
		str += ",mId = " + mId;
		str += ",mSeqCookie = " + mSeqCookies;
		return str;
	}
}
