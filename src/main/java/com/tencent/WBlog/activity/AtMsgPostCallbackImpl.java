/*
 * Private-message callbacks for the @ list screen. Only the send-detail reply is handled, and a
 * failed send, or any tab other than 1, changes nothing.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PrivateMsgCallbackAdapter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.weibo.cannon.STPrivateMsg;

class AtMsgPostCallbackImpl extends PrivateMsgCallbackAdapter {
    final AtMsgListActivity activity;

    AtMsgPostCallbackImpl(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onStPrivateMsgDetail(int seq, boolean success, long fakeMsgId, String roomId, String accountId, String faceUrl, boolean flag, String text, int code, STPrivateMsg msg, PrivateMsgPageItem item) {
        // A sent private message changes its session, so a shown session list is reloaded.
        if (success && this.activity.TAB_TYPE == 1) {
            this.activity.performRefresh();
        }
    }
}
