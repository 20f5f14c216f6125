package com.tencent.WBlog.msglist;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

/**
 * Returns the attachment item to post, built from the one given.
 */
public abstract interface PostMsgRebuilder
{
	public abstract PostMsgAttachItemV2 rebuildPostMsg(PostMsgAttachItemV2 item);
}
