/*
 * Reports a failed BlowMsg request to the callback by its plain int request id, with false and a
 * null response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.BlowMsgResponse;

class BlowMsgFailureNotifier implements CallbackAction<MsgCallback> {
    /**
     * The id is held as a primitive int, so, unlike the ProtocolResult-based notifiers, nothing is
     * dereferenced at invoke time.
     */
    final int requestId;
    final MessageManager manager;

    BlowMsgFailureNotifier(MessageManager manager, int requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onBlowMsgResult(this.requestId, false,((BlowMsgResponse) null));
    }
}
