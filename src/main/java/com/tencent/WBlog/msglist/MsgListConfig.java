/*
 * Plain holder for a message list's type, page size, page index and page type; every field is
 * public and can be changed after construction.
 */
package com.tencent.WBlog.msglist;

import com.tencent.WBlog.protocol.ParameterEnums;

public class MsgListConfig
{
	public ParameterEnums.MsgListType msgListType;
	public int pageSize;
	public int pageIndex;
	public ParameterEnums.PageType pageType;

	public MsgListConfig(ParameterEnums.MsgListType msgListType,
			int pageSize, int pageIndex,
			ParameterEnums.PageType pageType)
	{
		this.msgListType = msgListType;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.pageType = pageType;
	}
}
