/*
 * Reports a failed thread message list request to onThreadMsgList by its sequence and thread
 * source key, with false and nulls for the response and items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class ThreadMsgsFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final ThreadSource source;
    final MessageManager manager;

    ThreadMsgsFailureNotifier(MessageManager manager, ProtocolResult request, ThreadSource source) {
        this.manager = manager;
        this.request = request;
        this.source = source;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The source must be non-null because its key is read even on failure.
        callback.onThreadMsgList(this.request.sequence.intValue(), false, this.source.key,
                null, null);
    }
}
