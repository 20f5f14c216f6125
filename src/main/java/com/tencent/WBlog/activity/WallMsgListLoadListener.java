/*
 * Links list paging to the wall message screen. Refresh returns whatever doRefresh reports, while
 * load-more calls doLoadMore and always reports true.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class WallMsgListLoadListener
    implements DataLoader
{

    final PicWallMsgListActivity activity;

    @Override
    public boolean reflashData()
    {
        return activity.doRefresh();
    }

    @Override
    public boolean loadmoreData()
    {
        activity.doLoadMore();
        return true;
    }

    WallMsgListLoadListener(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
