/*
 * Handles the kept-message list reply. A reply whose requestId differs from the manager's current
 * one is dropped, and so is a failed one. A successful reply stores tNum through setCount and adds
 * the returned message ids to likedMsgIds.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;
import com.tencent.weibo.cannon.GetKeptMsgListResponse;

class KeptMsgListCallback extends KeptMsgCallbackAdapter {
    final AccountManager2 manager;

    KeptMsgListCallback(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onKeptMsgList(int requestId, boolean success, GetKeptMsgListResponse resp) {
        if (requestId != manager.requestId) return;
        if (!success) return;

        manager.setCount(resp.tNum);
        manager.likedMsgIds.addAll(resp.msgIdList);

        boolean hasNext = resp.hasNext == 1;
        if (hasNext) {
        }
    }
}
