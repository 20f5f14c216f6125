/*
 * Deferred callback reporting a failed send through onMsgDetailWithByte, taking its request
 * sequence from a ProtocolResult rather than an int field.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ProtocolResult;

class SendFailureWithHolderAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final ProtocolResult holder;

    final PrivateMsgPostItem postItem;

    final int seq;

    SendFailureWithHolderAction(PrivateMsgSendManager sender, ProtocolResult holder, PrivateMsgPostItem postItem, int seq) {
        this.sender = sender;
        this.holder = holder;
        this.postItem = postItem;
        this.seq = seq;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // holder.sequence is read when invoked. The int field seq goes in the ninth position,
        // where other actions pass a retry count, and message, page item and shield byte are null,
        // null and 0.
        callback.onMsgDetailWithByte(holder.sequence, false, postItem.fakeMsgId, postItem.roomId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, seq, null, null, (byte) 0);

    }

}
