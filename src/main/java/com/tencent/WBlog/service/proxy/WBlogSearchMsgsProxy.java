/*
 * Pages search results by page number. loadRecent resets to page 1, and loadFromPosition moves to
 * the next page, ignoring the message passed in. Each query sends the proxy id, the count and a
 * fixed position tag to JNI.SearchMsg.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogSearchMsgsProxy extends WBlogSessionMsgsProxy {

	private final String mSzPosition = "android_aboutmepage_search";
	private int mPageId = 1;

	WBlogSearchMsgsProxy(String id) {
		super(ListType.SEARCHMSG, id);
		mFetchCount = 20;
	}

	@Override
	boolean isSameBlock(long firstTime, long secondTime) {

		return true;
	}

	@Override
	void loadFromPosition(WeiboMsg msg, short count) {
		mPageId++;
		JNI.SearchMsg(getId(), count, mPageId, mSzPosition);
	}

	@Override
	void loadHistory() {

	}

	@Override
	void loadRecent(short count) {

		mPageId = 1;
		JNI.SearchMsg(getId(), count, mPageId, mSzPosition);
	}
}
