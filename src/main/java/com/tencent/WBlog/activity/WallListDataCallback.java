/*
 * Matches each wall-list response to a request through pendingRequests, hides the loading views,
 * then replaces or appends the walls. On success it keeps the response and its location info,
 * moves the cursor, counts the page and sets the footer from hasMore.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetWallListResponse;

/**
 * Wall pages for WallListActivity: 0 in pendingRequests is the first page, 1 a further one.
 */
class WallListDataCallback extends MsgCallbackAdapter {
    final WallListActivity activity;

    WallListDataCallback(WallListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onWallList(int seq, boolean success, GetWallListResponse response) {
        // Removing the seq identifies the request and keeps a repeated or unknown response from
        // being handled twice; such a response finds no entry and is ignored.
        Integer mode = (Integer) this.activity.pendingRequests.remove(Integer.valueOf(seq));
        if (mode == null) {
            return;
        }
        this.activity.loadingIndicator.setVisibility(View.GONE);
        this.activity.header.hideProgress();
        // A null response counts as failure; only a failed first page gives a toast and, when the
        // list is empty, the blank view.
        if (!success || response == null) {
            // a failed further page can be tapped again
            this.activity.adapter.setFooterState(16);
            if (mode.intValue() == 0) {
                this.activity.toast(R.string.toast_refresh_fail);
                if (this.activity.adapter.getDataCount() == 0) {
                    this.activity.showBlankView();
                }
            }
            return;
        }
        this.activity.wallListResponse = response;
        this.activity.gpsInf = response.gpsInfo;
        if (mode.intValue() == 0) {
            this.activity.adapter.setItems(response.wallList);
        } else {
            this.activity.adapter.addItems(response.wallList);
        }
        if (response.wallList != null && response.wallList.size() > 0) {
            // The last wall's id is the cursor for the next page; an empty page keeps the old
            // cursor.
            this.activity.cursor = response.wallList.get(response.wallList.size() - 1).wallId;
        }
        this.activity.pageNum++;
        this.activity.adapter.setFooterState(response.hasMore == 1 ? 0 : 61448);
        if (this.activity.adapter.getDataCount() == 0) {
            this.activity.showBlankView();
        }
    }
}
