/*
 * Deferred callback that reports a failed send for one request sequence through
 * onPrivateMsgResult, with the flag false and a result code of 0.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;

class SendFailureAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    SendFailureAction(PrivateMsgSendManager sender, int seq) {
        this.sender = sender;
        this.seq = seq;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // The 0 result carries no error detail, so seq is the only value that tells the callback
        // which request failed.
        callback.onPrivateMsgResult(seq, false, 0);

    }

}
