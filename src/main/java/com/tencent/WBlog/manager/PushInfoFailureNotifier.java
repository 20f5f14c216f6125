/*
 * Reports a failed push info request to onPushInfo using the stored int request id, false and a
 * null response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetPushInfoResponse;

class PushInfoFailureNotifier implements CallbackAction<MsgCallback> {
    final int requestId;
    final MessageManager manager;

    PushInfoFailureNotifier(MessageManager manager, int requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onPushInfo(this.requestId, false, ((GetPushInfoResponse) null));
    }
}
