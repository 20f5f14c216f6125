/*
 * Reports a failed hot direct message fetch through onMsgListFlaggedOnly with the sequence, false
 * for success, false for more pages, and a null list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class HotDirectMsgFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final MessageManager manager;

    HotDirectMsgFailureNotifier(MessageManager manager, ProtocolResult request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // Both flags are false, so a listener that checks only the has-next flag also stops
        // paging.
        callback.onMsgListFlaggedOnly(this.request.sequence.intValue(), false, false, null);
    }
}
