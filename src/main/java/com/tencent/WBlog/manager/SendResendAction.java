/*
 * Deferred callback reporting a failed send through onMsgDetailWithByte, the variant with a
 * trailing shield byte, with a retry count supplied by the caller.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class SendResendAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final int retryCount;

    SendResendAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem, int retryCount) {
        this.sender = sender;
        this.seq = seq;
        this.postItem = postItem;
        this.retryCount = retryCount;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // Success is false and roomId comes from the item, with retryCount in the ninth slot.
        // Message, page item and shield byte are null, null and 0.
        callback.onMsgDetailWithByte(seq, false, postItem.fakeMsgId, postItem.roomId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, retryCount, null, null, (byte) 0);

    }

}
