/*
 * Pairs a page index with the last request seq. The constructor overwrites both defaults, so -1
 * and 0 apply only before it assigns them.
 */
package com.tencent.WBlog.activity;

public class PageState
{
	final PublishMsgListActivity activity;
	int lastSeq = -1;
	int pageIndex = 0;

	public PageState(PublishMsgListActivity publishMsgListActivity, int pageIndex, int lastSeq)
	{
		this.activity = publishMsgListActivity;
		this.pageIndex = pageIndex;
		this.lastSeq = lastSeq;
	}
}
