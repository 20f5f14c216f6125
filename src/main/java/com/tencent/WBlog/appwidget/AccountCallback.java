package com.tencent.WBlog.appwidget;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the home-list pages the widget service asked for: the page is merged into its list by
 * page type (first page replaces, next page appends) and the widget redrawn.
 */
class AccountCallback extends MsgCallbackAdapter {
	final MicroBlogWidgetService owner;

	AccountCallback(MicroBlogWidgetService owner) {
		this.owner = owner;
	}

	@Override
	public void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte gap, List<MsgItem> items,
			ParameterEnums.PageType pageType, ParameterEnums.MsgListType listType, long refMsgId, long refEndId,
			int total, ArrayList<SimpleAccount> accounts) {
		if (!owner.requestIds.remove(Integer.valueOf(seq)) || !success) {
			return;
		}
		owner.mergeMessages((byte) pageType.value(), items, owner.msgList);
		owner.updateWidget(owner.msgList.isEmpty() ? owner.buildNoDataViews() : owner.buildMessageViews());
	}
}
