/*
 * Ends the wall screen's pull-to-refresh. When the shortest column has zero height, it also
 * switches the footer to the empty state.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.AlbumWaterFlow;
class WallMsgListStopRefreshRunnable
    implements Runnable
{

    final PicWallMsgListActivity activity;

    @Override
    public void run()
    {
        activity.refreshableView.completeRefresh();
        if (activity.mListView.getShortestColumnHeight() == 0)
        {
            activity.mListView.setFooterState(AlbumWaterFlow.STATE_EMPTY);
        }
    }

    WallMsgListStopRefreshRunnable(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
