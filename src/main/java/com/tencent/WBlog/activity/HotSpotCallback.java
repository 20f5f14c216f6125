/*
 * Callback for HotSpotActivity's template and message lists that acts only on sequence numbers in
 * mSeqMap. Type 0 replaces the list, shows the list header and puts the first template message in
 * tplMsgView. Type 1 appends, and other types are dropped. After each successful load, lastMsgId
 * and lastMsgTimestamp are copied from the adapter's last real item.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.TplMsg;

import java.util.List;

class HotSpotCallback extends MsgCallbackAdapter {
    final HotSpotActivity activity;

    HotSpotCallback(HotSpotActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onTplAndMsgList(int seq, boolean success, boolean more, List<TplMsg> tplList, List<MsgItem> msgList) {
        if (this.activity.mSeqMap.containsKey(seq)) {
            // The entry is removed before the type check, so even a dropped type uses up its
            // sequence.
            int type = this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
            if (type == 0) {
                // On success msgList must not be empty, because getLastRealItem is read, and tplList
                // must hold at least one item.
                if (success) {
                    this.activity.listHeader.setVisibility(View.VISIBLE);
                    this.activity.mAdapter.replaceItems(msgList);
                    this.activity.mMsgPage.finishRefreshWithCode(more, success, -3);
                    // The last real item is read after the adapter update, so it reflects the
                    // items just loaded.
                    MsgItem msg = this.activity.mAdapter.getLastRealItem();
                    HotSpotActivity hotSpotActivity = this.activity;
                    hotSpotActivity.lastMsgId = msg.msgId;
                    hotSpotActivity.lastMsgTimestamp = msg.time;
                    this.activity.tplMsgView.setMsg(tplList.get(0));
                    // The time display is hidden on the header template view.
                    this.activity.tplMsgView.setTimeVisible(false);
                    return;
                }
                // A failed refresh keeps the header's visibility and the stored ids from the
                // earlier load.
                this.activity.mMsgPage.finishRefreshWithCode(more, success, -1);
            } else if (type != 1) {
            } else {
                if (success) {
                    this.activity.mAdapter.appendItems(msgList);
                    this.activity.mMsgPage.finishLoadMore(more);
                    MsgItem msg2 = this.activity.mAdapter.getLastRealItem();
                    HotSpotActivity hotSpotActivity2 = this.activity;
                    hotSpotActivity2.lastMsgId = msg2.msgId;
                    hotSpotActivity2.lastMsgTimestamp = msg2.time;
                    return;
                }
                // A failed append reports status 16 and keeps lastMsgId and lastMsgTimestamp from
                // the previous successful load.
                this.activity.mMsgPage.finishWithStatus(16);
            }
        }
    }
}
