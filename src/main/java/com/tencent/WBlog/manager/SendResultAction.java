/*
 * Deferred callback that reports a successful send for one request sequence through
 * onPrivateMsgResult, with the flag true and the result code captured at construction;
 * SendFailureAction is the counterpart that passes false and 0.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;

class SendResultAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final int result;

    SendResultAction(PrivateMsgSendManager sender, int seq, int result) {
        this.sender = sender;
        this.seq = seq;
        this.result = result;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        callback.onPrivateMsgResult(seq, true, result);

    }

}
