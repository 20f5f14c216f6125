/*
 * Reports a successful BlowMsg request: invoke passes the stored int request id, true and the
 * stored response to onBlowMsgResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.BlowMsgResponse;

class BlowMsgSuccessNotifier implements CallbackAction<MsgCallback> {
    final int requestId;
    final BlowMsgResponse response;
    final MessageManager manager;

    BlowMsgSuccessNotifier(MessageManager manager, int requestId, BlowMsgResponse response) {
        this.manager = manager;
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The response is forwarded as given and none of its fields is read here, so whatever was
        // stored reaches the callback unchanged.
        callback.onBlowMsgResult(this.requestId, true, this.response);
    }
}
