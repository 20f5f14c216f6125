/*
 * Applies wall-list replies to the picture wall screen. The sequence number's mode in mSeqMap
 * picks the path: 0 replaces the list and 1 appends a page. Both paths update the paging cursor
 * mLastWallId, the footer state and the list page's refresh or load-more status. Refresh also
 * rebuilds the wall POI list.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.WallPoiInfoData;
import com.tencent.weibo.cannon.GetWallListResponse;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;

class WallListResponseCallback extends MsgCallbackAdapter
{

    final PicWallListActivity activity;

    @Override
    public void onWallList(int seq, boolean flag, GetWallListResponse getwalllistresponse)
    {
        // Replies not issued by this screen are ignored. Removing the entry below makes each reply
        // be handled only once.
        if (!activity.mSeqMap.containsKey(Integer.valueOf(seq)))
            return;
        // Mode 0 comes from a refresh, such as the one started in WallListLbsCallback, and mode 1
        // from loading more. Any other mode is dropped on both paths.
        int i = activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
        if (flag)
        {
            switch (i)
            {
            case 1:
                // The page's last wall becomes the paging cursor, as on refresh. Walls already held
                // are then removed before appending, so an overlapping page is not shown twice.
                // This edits the reply's own list.
                ArrayList<Wall> arraylist = getwalllistresponse.wallList;
                if (arraylist.size() > 0)
                    activity.mLastWallId = arraylist.get(-1 + arraylist.size()).wallId;
                arraylist.removeAll(activity.mWalls);
                activity.mWalls.addAll(arraylist);
                activity.mAdapter.addItems(arraylist);
                PicWallListActivity picwalllistactivity2 = activity;
                boolean flag1;
                // Only a hasMore value of exactly 1 counts as more pages.
                if (getwalllistresponse.hasMore == 1)
                    flag1 = true;
                else
                    flag1 = false;
                picwalllistactivity2.mMessaegPage.finishLoadMore(flag1);
                // hasMore 1 sets footer state 0, and any other value sets 61448.
                if (getwalllistresponse.hasMore == 1)
                {
                    activity.mAdapter.setFooterState(0);
                    return;
                } else
                {
                    activity.mAdapter.setFooterState(61448);
                    return;
                }

            case 0:
                // mWalls now refers to the reply's own list, which is also handed to the adapter.
                activity.mWalls = getwalllistresponse.wallList;
                activity.mAdapter.setGpsInfo(getwalllistresponse.gpsInfo);
                activity.mAdapter.setItems(getwalllistresponse.wallList);
                PicWallListActivity picwalllistactivity = activity;
                boolean flag2;
                if (getwalllistresponse.hasMore == 1)
                    flag2 = true;
                else
                    flag2 = false;
                // The refresh is reported as successful whatever the wall count.
                picwalllistactivity.mMessaegPage.finishRefreshWithText(flag2, true, activity.getString(R.string.toast_refresh_success));
                int j;
                // An empty or null reply leaves the previous mLastWallId and mWallPoiList
                // untouched. For example, a 10-wall reply sets the cursor to the wall at index 9
                // and rebuilds 10 POI entries in list order.
                if (getwalllistresponse.wallList != null && getwalllistresponse.wallList.size() > 0)
                {
                    j = -1 + getwalllistresponse.wallList.size();
                    activity.mLastWallId = getwalllistresponse.wallList.get(j).wallId;
                    activity.mWallPoiList.clear();
                    int l = 0;
                    while (l < getwalllistresponse.wallList.size())
                    {
                        activity.mWallPoiList.add(new WallPoiInfoData(getwalllistresponse.wallList.get(l)));
                        l++;
                    }
                }
                if (getwalllistresponse.hasMore == 1)
                {
                    activity.mAdapter.setFooterState(0);
                    return;
                } else
                {
                    activity.mAdapter.setFooterState(61448);
                    return;
                }
            }
            return;
        }
        switch (i)
        {
        case 1:
            // A failed page load ends with status 16 and leaves the walls already shown.
            activity.mMessaegPage.finishWithStatus(16);
            return;

        case 0:
            // A failed refresh still passes true as the first flag and shows the failure text.
            activity.mMessaegPage.finishRefreshWithText(true, false, activity.getString(R.string.toast_refresh_fail));
            return;
        }
    }

    WallListResponseCallback(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
