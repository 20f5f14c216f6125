/*
 * Routes the list's pull-down and pull-up gestures to the page's loadMoreListener, calling
 * doRefresh(false) for a pull-down and doLoadMore for a pull-up. When the request is accepted, the
 * page's callbacks are told; when it is refused, the page is told. Both gesture entry points pass
 * false, so the pageCallback start hooks never fire from them.
 */
package com.tencent.WBlog.msglist;

import android.widget.ListView;

import com.tencent.WBlog.component.wisper.OnRefreshListener;
import com.tencent.WBlog.component.wisper.PullToRefreshBase;

class MessagePageV6RefreshListener implements OnRefreshListener<ListView>
{
	final MessagePageV6 page;

	MessagePageV6RefreshListener(MessagePageV6 page)
	{
		this.page = page;
	}

	protected void refreshData(boolean hasSwitchGesture)
	{
		// A missing listener counts the same as one that returns false, and both end the refresh.
		if ((this.page.loadMoreListener != null) && (this.page.loadMoreListener.doRefresh(false)))
		{
			if ((hasSwitchGesture) && (this.page.pageCallback != null))
				this.page.pageCallback.onRefreshStarted();
		} else
		{
			// Ends the refresh with both flags false and code -1.
			this.page.onRefreshDoneWithCode(false, false, -1);
		}
	}

	protected void loadMoreData(boolean hasSwitchGesture)
	{
		// Skip when there is no listener or the message adapter refuses to load more
		if ((this.page.loadMoreListener == null) || ((this.page.adapter != null) && ((this.page.adapter instanceof MsgListAdapter)) && (!((MsgListAdapter) this.page.adapter).getLoading())))
			return;
		// The status callback moves to index 1 before the page callback hears that loading
		// started.
		if ((this.page.loadMoreListener != null) && (this.page.loadMoreListener.doLoadMore()))
		{
			if (this.page.statusCallback != null)
				this.page.statusCallback.onIndexChanged(1);
			if ((hasSwitchGesture) && (this.page.pageCallback != null))
				this.page.pageCallback.onLoadMoreStarted();
		} else
		{
			// Reached when doLoadMore returns false; the page is told the load failed with code 2.
			this.page.onLoadFailed(2);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		refreshData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		loadMoreData(false);
	}
}
