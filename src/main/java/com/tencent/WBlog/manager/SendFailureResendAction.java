/*
 * Deferred callback that reports a non-anonymous send as failed through onStPrivateMsgDetail,
 * carrying a retry count supplied by the caller.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class SendFailureResendAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final int retryCount;

    SendFailureResendAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem,
            int retryCount) {
        this.sender = sender;
        this.seq = seq;
        this.postItem = postItem;
        this.retryCount = retryCount;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // Takes the same arguments as SendFailureNoSessionAction, except that retryCount fills the
        // ninth slot instead of 0. roomId comes from the item, and message and page item are null.
        callback.onStPrivateMsgDetail(seq, false, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, retryCount, null, null);

    }

}
