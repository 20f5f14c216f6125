package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

/**
 * The location asked for by doRefresh (its id is kept in totalCount): with it the first page of the
 * wall is requested, without it the refresh ends.
 */
class WallMsgLocationCallback extends PoiCallbackAdapter {
    final WallMsgListActivity activity;

    WallMsgLocationCallback(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPoiBatchLoaded(boolean success, List<Integer> seqList, byte[] lbsData, boolean flag1, boolean flag2) {
        if (!seqList.contains(Integer.valueOf(this.activity.totalCount))) {
            return;
        }
        this.activity.totalCount = 0;
        if (!success) {
            this.activity.messagePage.finishRefreshWithCode(false, false, -1);
            return;
        }
        this.activity.extraBytes = lbsData;
        // -1 asks for the first page
        this.activity.maxId = -1;
        this.activity.cursor = 0;
        int requestId = this.activity.mApp.getMessageManager().getMsgListOfWall(0L, this.activity.wall, lbsData,
                this.activity.filterType, this.activity.maxId, 30, this.activity.cursor);
        if (requestId > 0) {
            this.activity.pendingRequests.put(Integer.valueOf(requestId), Integer.valueOf(0));
        } else {
            this.activity.messagePage.finishRefreshWithCode(false, false, -1);
        }
    }
}
