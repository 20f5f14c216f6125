/*
 * Tells the callback that an around-message list request failed, passing its sequence with a false
 * flag and null for both the list and the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;

import java.util.List;

class AroundMsgListFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final MessageManager manager;

    AroundMsgListFailureNotifier(MessageManager manager, ProtocolResult request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // Only request.sequence is read, and intValue() converts it to the int the callback takes,
        // so request must be non-null when the action runs.
        callback.onAroundMsgList(this.request.sequence.intValue(), false, ((List) null),
                ((GetAroundMsgListResponse) null));
    }
}
