/*
 * Deferred callback that SendResultHandler queues when a non-anonymous message's audio upload
 * fails; it reports the pending post item as unsent through onStPrivateMsgDetail.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class SendFailureNoSessionAction implements CallbackAction<PrivateMsgCallback> {

    final SendResultHandler owner;

    final int seq;

    final PrivateMsgPostItem postItem;

    SendFailureNoSessionAction(SendResultHandler owner, int seq, PrivateMsgPostItem postItem) {
        this.owner = owner;
        this.seq = seq;
        this.postItem = postItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // The item's own roomId is passed and the retry count is 0. Message and page item are null
        // because this path runs before any text send, so no server reply exists.
        callback.onStPrivateMsgDetail(seq, false, postItem.fakeMsgId, postItem.roomId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, 0, null, null);

    }

}
