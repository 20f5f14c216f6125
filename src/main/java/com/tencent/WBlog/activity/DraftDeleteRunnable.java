/*
 * Background task that deletes every draft marked with selectState 2 through the draft manager,
 * then posts message 258.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class DraftDeleteRunnable implements Runnable {
    final DraftActivityV6 activity;

    DraftDeleteRunnable(DraftActivityV6 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int size = activity.mDraftAdapter.getCount();
        for (int i = 0; i < size; i++) {
            PostMsgAttachItemV2 attach = (PostMsgAttachItemV2) activity.mDraftAdapter.getItem(i);
            if ((attach != null) && (attach.selectState == 2))
                activity.mDraftMgr.deleteDraft(attach);
        }
        // The adapter still holds the marked rows at this point; DraftHandler removes them only
        // when this message arrives.
        Message msg = Message.obtain();
        msg.what = 258;
        activity.uiHandler.sendMessage(msg);
    }
}
