package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;

import java.util.List;

/**
 * The location asked for by refreshWallData: with it the first page of walls is requested,
 * without it the refresh ends.
 */
class WallListLocationCallback extends PoiCallbackAdapter {
    final WallListActivity activity;

    WallListLocationCallback(WallListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPoiBatchLoaded(boolean success, List<Integer> seqList, byte[] lbsData, boolean flag1, boolean flag2) {
        if (!seqList.contains(Integer.valueOf(this.activity.lastCount))) {
            return;
        }
        this.activity.lastCount = 0;
        if (success) {
            // the location data is also the cookie of the later pages
            this.activity.cookie = lbsData;
            this.activity.cursor = 0;
            int requestId = this.activity.mApp.getMessageManager().getWallList(lbsData, 0L, 10);
            this.activity.pendingRequests.put(Integer.valueOf(requestId), Integer.valueOf(0));
        } else {
            this.activity.loadingIndicator.setVisibility(View.GONE);
            this.activity.header.hideProgress();
            if (this.activity.adapter.getDataCount() == 0) {
                this.activity.showBlankView();
            }
        }
    }
}
