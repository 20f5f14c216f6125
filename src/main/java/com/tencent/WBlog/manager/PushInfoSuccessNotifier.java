/*
 * Reports a successful push info request: onPushInfo receives the stored request id, true and the
 * response captured at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.GetPushInfoResponse;

class PushInfoSuccessNotifier implements CallbackAction<MsgCallback> {
    final int requestId;
    final GetPushInfoResponse response;
    final MessageManager manager;

    PushInfoSuccessNotifier(MessageManager manager, int requestId, GetPushInfoResponse response) {
        this.manager = manager;
        this.requestId = requestId;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The response is passed through untouched, and none of its fields is read here.
        callback.onPushInfo(this.requestId, true, this.response);
    }
}
