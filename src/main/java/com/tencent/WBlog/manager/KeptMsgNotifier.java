/*
 * Delivers a kept-message page via onMsgListPageError, passing the items, response.tNum, a
 * has-next flag, the request sequence, a fixed 0 and response.nextReferAmount.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetKeptMsgResponse;

import java.util.List;

class KeptMsgNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetKeptMsgResponse response;
    final MessageManager manager;

    /**
     * The constructor takes items first, then response, then request, which differs from the field
     * order.
     */
    KeptMsgNotifier(MessageManager manager, List items, GetKeptMsgResponse response, ProtocolResult request) {
        this.manager = manager;
        this.items = items;
        this.response = response;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // Only hasNext 1 maps to true. The response and the request are both dereferenced here, so
        // neither may be null.
        callback.onMsgListPageError(this.items, this.response.tNum, this.response.hasNext == 1, this.request.sequence.intValue(), 0, this.response.nextReferAmount);
    }
}
