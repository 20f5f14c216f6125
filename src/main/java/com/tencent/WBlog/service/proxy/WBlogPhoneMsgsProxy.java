/*
 * Pages the same way as the hall proxy, reusing its mNextTopPos and same-block rule, but routes
 * each query through JNI.UpdateBroadcastHallPhoneMsg under ListType.PHONE.
 */
package com.tencent.WBlog.service.proxy;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogPhoneMsgsProxy extends WBlogHallMsgsProxy {

	WBlogPhoneMsgsProxy(String id) {
		super(ListType.PHONE, id);
	}

	@Override
	void loadFromPosition(WeiboMsg msg, short count) {

		setFirstPageFlag(false);
		JNI.UpdateBroadcastHallPhoneMsg(0, 0, mNextTopPos, mFetchCount, 0, 0);
	}

	@Override
	void loadRecent(short count) {

		this.setFirstPageFlag(true);
		JNI.UpdateBroadcastHallPhoneMsg(0, 0, 0, mFetchCount, 0, 0);
	}
}
