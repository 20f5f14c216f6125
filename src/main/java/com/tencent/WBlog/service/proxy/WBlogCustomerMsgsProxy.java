/*
 * Pages one customer's message list through JNI.UpdateCustomPageMsg, 30 rows by default, using the
 * uin set by setCustomerUin (0 until then). Mode 0 loads the newest page. Mode 1 continues after
 * the given message's id and time. Both modes pass the latest seq cookie.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogCustomerMsgsProxy extends WBlogSessionMsgsProxy {
	private long mCustomerUin;

	WBlogCustomerMsgsProxy(String id) {
		super(ListType.CUSTOM, id);
		mFetchCount = 30;
	}

	@Override
	public boolean isSameBlock(long firstTime, long secondTime) {
		return true;

	}

	@Override
	public void loadFromPosition(WeiboMsg msg, short count) {

		JNI.UpdateCustomPageMsg(1, count, mCustomerUin, msg.msgid_new, msg.time_new,
				getLastSeqCookie());
	}

	@Override
	public void loadHistory() {

	}

	@Override
	public void loadRecent(short count) {

		JNI.UpdateCustomPageMsg(0, count, mCustomerUin, 0, 0, getLastSeqCookie());
	}

	public void setCustomerUin(long customerUin) {
		this.mCustomerUin = customerUin;
	}
}
