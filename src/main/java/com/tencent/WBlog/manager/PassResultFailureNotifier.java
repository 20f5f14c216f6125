/*
 * Reports a failed pass result request to onPassResult: the sequence, false, a null response and
 * list, 0.0, and a count of 0.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class PassResultFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final MessageManager manager;

    PassResultFailureNotifier(MessageManager manager, ProtocolResult request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onPassResult(this.request.sequence.intValue(), false, null,
                null, 0.0, 0);
    }
}
