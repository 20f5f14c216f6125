/*
 * Deferred callback reporting a failed non-anonymous send through onStPrivateMsgDetail, with the
 * request sequence read from a ProtocolResult and a retry count supplied by the caller.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ProtocolResult;

class SendHolderFailureAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final ProtocolResult holder;

    final PrivateMsgPostItem postItem;

    final int retryCount;

    SendHolderFailureAction(PrivateMsgSendManager sender, ProtocolResult holder,
            PrivateMsgPostItem postItem, int retryCount) {
        this.sender = sender;
        this.holder = holder;
        this.postItem = postItem;
        this.retryCount = retryCount;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // holder.sequence is read at invoke time, so the value is whatever the ProtocolResult
        // holds then. roomId comes from the item, and message and page item are null.
        callback.onStPrivateMsgDetail(holder.sequence, false, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, retryCount, null, null);
    }

}
