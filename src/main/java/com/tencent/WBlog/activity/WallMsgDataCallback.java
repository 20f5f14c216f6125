/*
 * Routes each wall message response, matched through pendingRequests, either to a first-page
 * refresh or to an append. A first page rebuilds the mention map from refAccountList, takes the
 * wall, title and description from the response, and replaces the list; a later page only appends.
 * Both tell messagePage and the adapter whether more pages exist.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

/**
 * Wall message pages: 0 in pendingRequests is the first page, 1 a further one. The last message
 * gives the next page's id and time.
 */
class WallMsgDataCallback extends MsgCallbackAdapter {
    final WallMsgListActivity activity;

    WallMsgDataCallback(WallMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onWallMsgList(int seq, long wallId, boolean success, GetMsgListOfWallResponse response, List<MsgItem> items) {
        // An unknown or already handled seq gives null, and the response is dropped.
        Integer mode = (Integer) this.activity.pendingRequests.remove(Integer.valueOf(seq));
        if (mode == null) {
            return;
        }
        // On failure the response is not read, and the list, cursors and mentions stay as they
        // were.
        if (!success) {
            if (mode.intValue() == 0) {
                this.activity.messagePage.finishRefreshWithCode(true, false, -1);
            } else {
                this.activity.messagePage.finishWithStatus(16);
            }
            return;
        }
        boolean hasMore = response.hasMore == 1;
        this.activity.gpsInf = response.gpsInfo;
        // An empty page keeps the previous maxId and cursor.
        if (items.size() > 0) {
            this.activity.maxId = items.get(items.size() - 1).msgId;
            this.activity.cursor = items.get(items.size() - 1).time;
        }
        if (mode.intValue() == 0) {
            // the mentions of the description come with the first page
            this.activity.mentionMap.clear();
            if (response.refAccountList != null) {
                for (SimpleAccount account : response.refAccountList) {
                    // Keys are lower-cased ids, so a lookup in mentionMap must lower-case the name
                    // as well.
                    this.activity.mentionMap.put(account.id.toLowerCase(), account);
                }
            }
            if (response.walls != null && response.walls.size() > 0) {
                this.activity.wall = response.walls.get(0);
                this.activity.wallName = this.activity.wall.wallName;
                this.activity.header.setTitle(this.activity.wallName);
                this.activity.updateHeaderVisibility();
            }
            this.activity.updateDescription();
            this.activity.adapter.replaceItems(items);
            this.activity.messagePage.finishRefreshWithCode(hasMore, true, items.size());
        } else {
            this.activity.adapter.appendItems(items);
            this.activity.messagePage.finishLoadMore(hasMore);
        }
        this.activity.adapter.setLoading(hasMore);
    }
}
