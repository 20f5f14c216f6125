package com.tencent.WBlog.activity;

/**
 * Ends the refresh. If no messages exist, the empty view is shown instead of a blank list.
 */
class WallMsgListStopRefreshRunnable
    implements Runnable
{

    final PicWallMsgListActivity activity;

    @Override
    public void run()
    {
        activity.refreshableView.completeRefresh();
        if (activity.mListView.getMsgCount() == 0)
        {
            activity.mListView.setHasData(false);
            activity.mListView.showEmptyView();
        }
    }

    WallMsgListStopRefreshRunnable(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
