/*
 * Pages the favorite list through JNI.QueryFavoriteMsgList, 20 rows by default. Mode 0, with zero
 * id and time, starts afresh and marks the first page. Mode 1 continues after the given message's
 * id, but pairs it with mLastFavoriteMsgTime rather than that message's own time, so the time
 * comes only from setLastFavoriteMsgTime and is 0 until that is called.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogFavoriteMsgsProxy extends WBlogSessionMsgsProxy {

	private long mLastFavoriteMsgTime = 0;

	WBlogFavoriteMsgsProxy(String id) {
		super(ListType.FAVORITE, id);
		mFetchCount = 20;
	}

	@Override
	boolean isSameBlock(long firstTime, long secondTime) {
		return true;

	}

	@Override
	void loadFromPosition(WeiboMsg msg, short count) {

		setFirstPageFlag(false);
		JNI.QueryFavoriteMsgList((byte) 1, msg.msgid_new, mLastFavoriteMsgTime, count,
				getLastSeqCookie());
	}

	@Override
	void loadHistory() {

	}

	@Override
	void loadRecent(short count) {

		setFirstPageFlag(true);
		JNI.QueryFavoriteMsgList((byte) 0, 0, 0, count, getLastSeqCookie());
	}

	public void setLastFavoriteMsgTime(long time) {
		mLastFavoriteMsgTime = time;
	}
}
