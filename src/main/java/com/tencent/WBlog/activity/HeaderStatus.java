/*
 * Shared mutable header state written by both header animation listeners; it starts as shown and
 * not busy.
 */
package com.tencent.WBlog.activity;

public class HeaderStatus
{
	boolean busy = false;
	final PublishMsgListActivity activity;
	boolean shown = true;

	public HeaderStatus(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}
}
