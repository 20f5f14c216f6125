/*
 * Pages the hot message list through JNI.QueryHotMsg, always in mode 1. loadRecent starts from
 * position 0 and marks the first page. loadFromPosition ignores its arguments and continues from
 * mNextTopPos, which only setNextTopPos changes. Both request mFetchCount rows.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogHotMsgsProxy extends WBlogSessionMsgsProxy {

	private long mNextTopPos = 0;

	private boolean mOver = false;

	WBlogHotMsgsProxy(String id) {
		super(ListType.HOT, id);
	}

	@Override
	boolean isSameBlock(long firstTime, long secondTime) {
		// 始终为同一块
		return true;
	}

	public void setNextTopPos(long pos) {
		mNextTopPos = pos;
	}

	public void setOver(boolean over) {
		mOver = over;
	}

	@Override
	void loadFromPosition(WeiboMsg msg, short count) {

		setFirstPageFlag(false);
		JNI.QueryHotMsg((short) 1, mNextTopPos, mFetchCount);
	}

	@Override
	void loadHistory() {

	}

	@Override
	void loadRecent(short count) {

		this.setFirstPageFlag(true);
		JNI.QueryHotMsg((short) 1, 0, mFetchCount);
	}
}
