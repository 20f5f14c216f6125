/*
 * Maps pull-to-refresh gestures onto the page's load controller. A header pull asks it to refresh,
 * and a footer pull asks it to load more. If the controller is missing or declines, the page is
 * finished at once.
 */
package com.tencent.WBlog.msglist;

import com.tencent.WBlog.component.pullrefresh.PullRefreshCallback;

class MessagePageRefreshListener implements PullRefreshCallback
{
	final MessagePage page;

	MessagePageRefreshListener(MessagePage messagePage)
	{
		this.page = messagePage;
	}

	@Override
	public void onHeaderStateChanged(boolean hasSwitchGesture)
	{
		if ((this.page.failListListener != null) && (this.page.failListListener.doRefresh()))
		{
			// The page listener hears about the start only when hasSwitchGesture is true.
			if ((hasSwitchGesture) && (this.page.pageListener != null))
				this.page.pageListener.onRefreshStarted();
		} else
		{
			this.page.finishRefreshWithCode(false, false, -1);
		}
	}

	@Override
	public void onFooterStateChanged(boolean hasSwitchGesture)
	{
		if ((this.page.failListListener != null) && (this.page.failListListener.doLoadMore()))
		{
			// The status listener is moved to page 1 before the page listener is told that loading
			// started.
			if (this.page.statusListener != null)
				this.page.statusListener.selectPage(1);
			if ((hasSwitchGesture) && (this.page.pageListener != null))
				this.page.pageListener.onLoadMoreStarted();
		} else
		{
			// Reached when there is no controller or doLoadMore returns false; the page ends with
			// status 2.
			this.page.finishWithStatus(2);
		}
	}
}
