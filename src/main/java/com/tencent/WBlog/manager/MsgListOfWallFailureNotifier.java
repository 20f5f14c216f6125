/*
 * Reports a failed wall message list request to onWallMsgList with the sequence, the stored
 * timestamp, false, and null for the response and items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MsgListOfWallFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    /**
     * This is a boxed Long that invoke unboxes with longValue(), so a null timestamp throws
     * NullPointerException there rather than at construction.
     */
    final Long timestamp;
    final MessageManager manager;

    MsgListOfWallFailureNotifier(MessageManager manager, ProtocolResult request, Long timestamp) {
        this.manager = manager;
        this.request = request;
        this.timestamp = timestamp;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onWallMsgList(this.request.sequence.intValue(), this.timestamp.longValue(), false,
                null, null);
    }
}
