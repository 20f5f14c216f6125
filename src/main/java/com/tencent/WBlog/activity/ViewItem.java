/*
 * Message-list flag callback for ArroundTheWorldMsgListActivity. It looks up the action stored
 * under the reply's sequence id in mTplSeqMap, removes the entry and passes the result to
 * setAdapterByAction.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

import java.util.List;

class ViewItem extends MsgCallbackAdapter {
    final ArroundTheWorldMsgListActivity activity;

    ViewItem(ArroundTheWorldMsgListActivity activity) {
        this.activity = activity;
    }

    public void onMsgListFlagged(int seqID, boolean isSucc, boolean bIsAdd, List<MsgItem> slist) {
        if (this.activity.mTplSeqMap.containsKey(seqID)) {
            int action = this.activity.mTplSeqMap.remove(Integer.valueOf(seqID)).intValue();
            if (isSucc) {
                this.activity.setAdapterByAction(true, action, slist, bIsAdd);
                return;
            }
            // Failure passes false, no list and bIsAdd false, whatever the reply held. Unknown ids
            // are ignored.
            this.activity.setAdapterByAction(false, action, null, false);
        }
    }
}
