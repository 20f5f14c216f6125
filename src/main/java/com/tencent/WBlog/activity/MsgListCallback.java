/*
 * Receives paged message-list results for PublishMsgListActivity and routes them to the tab
 * adapter and page control. Requests are matched by seq through the activity's mSeqMap; replies
 * with an unknown seq are ignored. A stored pageSize of 0 selects the refresh path, any other
 * value the load-more path.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class MsgListCallback extends MsgCallbackAdapter
{
	final PublishMsgListActivity activity;

	MsgListCallback(PublishMsgListActivity publishMsgListActivity)
	{
		this.activity = publishMsgListActivity;
	}

	@Override
	public void onIntStringResult(int seq, boolean rejected, int paramInt2, String msg)
	{
		// containsKey guards the cast below; an unmatched seq changes nothing.
		if (this.activity.mSeqMap.containsKey(seq))
		{
			// The entry is removed here, so a later reply with this seq no longer matches.
			MsgListConfig msgListConfig = (MsgListConfig)this.activity.mSeqMap.remove(Integer.valueOf(seq));
			// A page size of zero marks a refresh; otherwise this was a load-more request and only
			// the footer changes. rejected picks the timeout text over the generic failure
			// text.
			if (msgListConfig.pageSize == 0)
			{
				if (rejected)
					this.activity.mMsgPage.finishRefreshWithText(false, false, this.activity.getString(R.string.toast_refresh_timeout));
				else
					this.activity.mMsgPage.finishRefreshWithText(false, false, this.activity.getString(R.string.toast_refresh_fail));
			}
			else
			{
				// Load-more failures only change the footer, by passing status 16 to
				// finishWithStatus.
				this.activity.mMsgPage.finishWithStatus(16);
			}
		}
	}

	@Override
	public void onPagedMsgList(int seq, boolean success, int count, boolean hasNext, byte paramByte, List<MsgItem> list, ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType, long refMsgId, long refEndId, int total, ArrayList<SimpleAccount> arrayList)
	{
		if (this.activity.mSeqMap.containsKey(seq))
		{
			// The stored request is a TypedMsgRequest, whose msgType names the tab that asked for
			// this page.
			TypedMsgRequest typedMsgRequest = this.activity.mSeqMap.get(seq);
			MsgListAdapter msgListAdapter;
			// A msgType outside the four tabs returns early, leaving the page state unchanged.
			if (typedMsgRequest.msgType == PublishMsgListActivity.MsgType.ALL)
				msgListAdapter = this.activity.mAllAdapter;
			else if (typedMsgRequest.msgType == PublishMsgListActivity.MsgType.ORIGINAL)
				msgListAdapter = this.activity.mOriginalAdapter;
			else if (typedMsgRequest.msgType == PublishMsgListActivity.MsgType.REBROADCAST)
				msgListAdapter = this.activity.mRebroadcastAdapter;
			else if (typedMsgRequest.msgType == PublishMsgListActivity.MsgType.COMMENT)
				msgListAdapter = this.activity.mCommentAdapter;
			else
				return;
			if (typedMsgRequest.pageSize == 0)
			{
				if (msgListAdapter != null)
					this.activity.setRefreshData(paramByte, list, msgListAdapter, refEndId);
				// count fills the new-message tip. On the first page with none, a full refresh
				// is started instead.
				if (count > 0)
				{
					// Example: count 3 on pageIndex 1 shows the new-message tip built from 3,
					// while count 3 on pageIndex 0 finishes the refresh with no text.
					if (typedMsgRequest.pageIndex == 0)
						this.activity.mMsgPage.finishRefresh(true, true);
					else
						this.activity.mMsgPage.finishRefreshWithText(hasNext, true, this.activity.mContext.getString(R.string.sum_new_msg, Integer.valueOf(count)));
				}
				else if (typedMsgRequest.pageIndex == 0)
					this.activity.doRefresh(true);
				else
					this.activity.mMsgPage.finishRefreshWithText(hasNext, true, this.activity.getString(R.string.no_new_msg));
			}
			else
			{
				// Load more appends the page after refMsgId.
				msgListAdapter.appendItemsAfter(list, refMsgId);
				// hasNext tells the page control whether a further load-more is possible.
				this.activity.mMsgPage.finishLoadMore(hasNext);
			}
			// The adapter's loading flag follows hasNext on both paths.
			if (msgListAdapter != null)
				msgListAdapter.setLoading(hasNext);
		}
	}
}
