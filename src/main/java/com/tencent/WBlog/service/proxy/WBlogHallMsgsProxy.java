/*
 * Pages the broadcast hall through JNI.UpdateBroadcastHallMsg. loadRecent asks from position 0 and
 * marks the first page. loadFromPosition ignores its message and count and asks from mNextTopPos,
 * which only setNextTopPos changes. Both fetch mFetchCount rows.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogHallMsgsProxy extends WBlogSessionMsgsProxy {

	/**
	 * Protected so that the phone subclass pages from the same position.
	 */
	protected long mNextTopPos = 0;

	private boolean mOver = false;

	WBlogHallMsgsProxy(String id) {
		super(ListType.HALL, id);
	}

	WBlogHallMsgsProxy(ListType type, String id) {
		super(type, id);
	}

	@Override
	boolean isSameBlock(long firstTime, long secondTime) {
		// 大厅中始终为同一块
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
		JNI.UpdateBroadcastHallMsg(0, 0, mNextTopPos, mFetchCount, 0, 0);
	}

	@Override
	void loadHistory() {

	}

	@Override
	void loadRecent(short count) {

		this.setFirstPageFlag(true);
		JNI.UpdateBroadcastHallMsg(0, 0, 0, mFetchCount, 0, 0);
	}
}
