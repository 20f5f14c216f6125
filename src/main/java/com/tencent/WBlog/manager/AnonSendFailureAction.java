/*
 * Deferred callback that SendResultHandler queues when an anonymous message's audio upload fails;
 * it reports the pending post item as unsent through onMsgDetailWithByte.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class AnonSendFailureAction implements CallbackAction<PrivateMsgCallback> {

    final SendResultHandler owner;

    final int seq;

    final PrivateMsgPostItem postItem;

    AnonSendFailureAction(SendResultHandler owner, int seq, PrivateMsgPostItem postItem) {
        this.owner = owner;
        this.seq = seq;
        this.postItem = postItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // With no server reply, the item's own roomId is passed in place of a session id and the
        // retry count is 0. The message, page item and shield byte are null, null and 0.
        callback.onMsgDetailWithByte(seq, false, postItem.fakeMsgId, postItem.roomId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, 0, null, null, (byte) 0);

    }

}
