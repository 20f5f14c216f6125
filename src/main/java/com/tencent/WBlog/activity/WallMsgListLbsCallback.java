/*
 * Handles a location batch result for the wall message screen. It acts only when the batch
 * includes the screen's start-location sequence.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

class WallMsgListLbsCallback extends PoiCallbackAdapter
{

    final PicWallMsgListActivity activity;

    @Override
    public void onPoiBatchLoaded(boolean flag, List<Integer> seqList, byte abyte0[], boolean flag1, boolean flag2)
    {
        if (seqList.contains(Integer.valueOf(activity.startLocationSeq)))
            if (flag)
            {
                activity.mLbsData = abyte0;
                int i = activity.mApp.getMessageManager().getMsgListOfWall(0L, activity.mWall, activity.mLbsData, 1, -1L, 10, 0L);
                activity.mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
            } else
            {
                // On failure the refresh ends, and the empty footer is shown when the shortest
                // column has zero height.
                activity.refreshableView.completeRefresh();
                if (activity.mListView.getShortestColumnHeight() == 0)
                {
                    activity.mListView.setFooterState(AlbumWaterFlow.STATE_EMPTY);
                    return;
                }
            }
    }

    WallMsgListLbsCallback(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
