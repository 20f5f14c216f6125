/*
 * Loads messages for one topic id through JNI.QueryTopicMsg, 50 at a time, passing the page info
 * last set through setPageInfo.
 */
package com.tencent.WBlog.service;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogTheTopicMsgsProxy extends WBlogSessionMsgsProxy
{
	
	private String bufPageInfo = "";

	WBlogTheTopicMsgsProxy(String id)
	{
		super(ListType.THETOPIC, id);
		mFetchCount = 50;
	}
	
	public void setPageInfo(String pageInfo)
	{
		bufPageInfo = pageInfo;
	}
	@Override
	void loadRecent(short fetchCount)
	{
		JNI.QueryTopicMsg(this.getId(), 0, (byte)4, fetchCount,bufPageInfo);
	}

	@Override
	void loadFromPosition(WeiboMsg msg, short fetchCount)
	{
		// The msg argument is not used. Only the mode byte (1 here, 4 in loadRecent) changes the
		// query.
		JNI.QueryTopicMsg(this.getId(), 0, (byte)1, fetchCount,bufPageInfo);
	}

	@Override
	boolean isSameBlock(long msgid1, long msgid2)
	{
		// Treats any two message ids as the same block.
		return true;
	}

	@Override
	void loadHistory() {
	}
}
