package com.tencent.WBlog.activity;

/**
 * Paging position and last sequence; constructor overrides the -1 and 0 defaults.
 */
public class PageState
{
	final PublishMsgListActivity activity;
	int lastSeq = -1;
	int pageIndex = 0;

	public PageState(PublishMsgListActivity publishMsgListActivity, int paramInt1, int paramInt2)
	{
		this.activity = publishMsgListActivity;
		this.pageIndex = paramInt1;
		this.lastSeq = paramInt2;
	}
}
