/*
 * Callback for HotMsgListActivity's flagged message lists. It acts only on sequence numbers in
 * mSeqMap and removes each one, so each is handled once. Type 0 resets page to 1 and, on success,
 * replaces the adapter items, while any other type appends. page goes up by one after each
 * successful load, so one refresh followed by one load-more leaves it at 3.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class HotMsgCallback extends MsgCallbackAdapter {
    final HotMsgListActivity activity;

    HotMsgCallback(HotMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onMsgListFlaggedOnly(int seq, boolean success, boolean more, List<MsgItem> msgList) {
        if (this.activity.mSeqMap.containsKey(seq)) {
            int type = this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
            if (type == 0) {
                this.activity.page = 1;
                if (success) {
                    this.activity.mAdapter.replaceItems(msgList);
                    HotMsgListActivity hotMsgListActivity = this.activity;
                    hotMsgListActivity.page = hotMsgListActivity.page + 1;
                    this.activity.mMsgPage.finishRefreshWithCode(more, success, -3);
                    return;
                }
                // A failed type-0 load keeps the old items but still leaves page at 1.
                this.activity.mMsgPage.finishRefreshWithCode(more, success, -1);
            } else if (success) {
                this.activity.mAdapter.appendItems(msgList);
                HotMsgListActivity hotMsgListActivity2 = this.activity;
                hotMsgListActivity2.page = hotMsgListActivity2.page + 1;
                this.activity.mMsgPage.finishLoadMore(more);
            } else {
                // A failed append reports status 16 and leaves page unchanged.
                this.activity.mMsgPage.finishWithStatus(16);
            }
        }
    }
}
