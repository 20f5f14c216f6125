/*
 * Callback that, for a sequence number in mSeqMap, stores the response as mUserList and forwards
 * it to onInteractiveRecordsGet.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;

class InteractiveRecordCallback extends MsgCallbackAdapter {
    final InteractiveRecordBaseActivity activity;

    InteractiveRecordCallback(InteractiveRecordBaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onInteractiveRecord(int seq, boolean isSuccess, GetInteractiveRecordResponse rsp) {
        if (this.activity.mSeqMap.containsKey(seq)) {
            // The entry stays in mSeqMap, and rsp is stored even when isSuccess is false.
            this.activity.mUserList = rsp;
            this.activity.onInteractiveRecordsGet(seq, isSuccess, rsp);
        }
    }
}
