/*
 * Runs a paged message search in which the proxy id is the search argument, 20 results per page.
 * loadRecent starts again at page 1, and each loadFromPosition asks for the next page. It ignores
 * the message it is given.
 */
package com.tencent.WBlog.service;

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

	void loadHistory() {
	}

	void loadRecent(short count) {
		mPageId = 1;
		JNI.SearchMsg(getId(), count, mPageId, mSzPosition);
	}

	boolean isSameBlock(long msgId1, long msgId2) {
		return true;
	}
	
	void loadFromPosition(WeiboMsg msg, short count) {
		// The page is advanced before the request is made, so the first call after loadRecent
		// fetches page 2.
		mPageId++;
		JNI.SearchMsg(getId(), count, mPageId, mSzPosition);
	}
}
