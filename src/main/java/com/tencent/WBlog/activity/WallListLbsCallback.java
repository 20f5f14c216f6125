/*
 * Handles a location batch result for the wall list. A successful batch always stores the location
 * data. When the batch includes the screen's start-location sequence, success asks for the first
 * page of walls, and failure ends the refresh.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class WallListLbsCallback extends PoiCallbackAdapter
{

    final PicWallListActivity activity;

    @Override
    public void onPoiBatchLoaded(boolean flag, List<Integer> seqList, byte abyte0[], boolean flag1, boolean flag2)
    {
        if (flag)
            activity.mLbsData = abyte0;
        // Batches without the start sequence only update mLbsData.
        if (seqList.contains(Integer.valueOf(activity.startLocationSeq)))
        {
            if (flag)
            {
                // Requests up to 10 walls, starting from cursor 0, with the fresh location data.
                int i = activity.mApp.getMessageManager().getWallListWithType(abyte0, 0L, 10, 1);
                // Mode 0 tells WallListResponseCallback to treat the reply as a full refresh.
                activity.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
            } else
            {
                activity.mMessaegPage.finishRefreshWithCode(false, false, -1);
                return;
            }
        }
    }

    WallListLbsCallback(PicWallListActivity picwalllistactivity)
    {
        super();
        activity = picwalllistactivity;
    }
}
