/*
 * Forwards a cooperate-info response to the callback, but only when the captured request reports
 * success.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetCooperateInfoResponse;

class CooperateInfoNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final GetCooperateInfoResponse response;
    final MessageManager manager;

    CooperateInfoNotifier(MessageManager manager, ProtocolResult request, GetCooperateInfoResponse response) {
        this.manager = manager;
        this.request = request;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // When isSuccess() returns false, no callback method is called at all, so listeners get
        // neither a failure signal nor a sequence number from this action.
        if(this.request.isSuccess()) {
            callback.onCooperateInfo(this.response);
        }
    }
}
