/*
 * Relays the list's refresh and load-more requests to the gallery activity's doRefresh and
 * doLoadMore. Both methods return true whatever those calls do, because their results are never
 * checked.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class ArroundTheWorldMsgGalleryLoadListener
    implements DataLoader
{

    final ArroundTheWorldMsgGalleryActivity activity;

    @Override
    public boolean reflashData()
    {
        activity.doRefresh();
        return true;
    }

    @Override
    public boolean loadmoreData()
    {
        activity.doLoadMore();
        return true;
    }

    ArroundTheWorldMsgGalleryLoadListener(ArroundTheWorldMsgGalleryActivity arroundtheworldmsggalleryactivity)
    {
        super();
        activity = arroundtheworldmsggalleryactivity;
    }
}
