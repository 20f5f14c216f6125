/*
 * Deferred callback reporting a failed non-anonymous send for one request sequence; it forwards
 * the post item's fields and the caller's retry count to onStPrivateMsgDetail.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class SendFailureRetryAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final int retryCount;

    SendFailureRetryAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem,
            int retryCount) {
        this.sender = sender;
        this.seq = seq;
        this.postItem = postItem;
        this.retryCount = retryCount;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // Success is false and the ninth argument is retryCount as given. The item's roomId is
        // used, and the response message and page item are null since none is held.
        callback.onStPrivateMsgDetail(seq, false, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, retryCount, null, null);

    }

}
