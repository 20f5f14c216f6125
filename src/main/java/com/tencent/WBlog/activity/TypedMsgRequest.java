package com.tencent.WBlog.activity;

import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;

/**
 * A MsgListConfig request tagged with the tab that made it. MsgListCallback reads msgType to pick
 * the adapter for a reply, and reads pageSize and pageIndex from the inherited config.
 */
public class TypedMsgRequest extends MsgListConfig
{
	final PublishMsgListActivity activity;
	PublishMsgListActivity.MsgType msgType;

	public TypedMsgRequest(PublishMsgListActivity publishMsgListActivity, ParameterEnums.MsgListType msgListType, int pageSize, int pageIndex, ParameterEnums.PageType pageType, PublishMsgListActivity.MsgType msgType)
	{
		super(msgListType, pageSize, pageIndex, pageType);
		this.activity = publishMsgListActivity;
		this.msgType = msgType;
	}
}
