/*
 * Handles a pull-to-refresh by calling the list view's isFloatAtBottom and discarding its result,
 * so this listener itself starts no data request.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

class WallMsgListRefreshListener
    implements RefreshListener
{

    final PicWallMsgListActivity activity;

    @Override
    public void onRefresh(RefreshableView view)
    {
        activity.mListView.isFloatAtBottom();
    }

    WallMsgListRefreshListener(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
