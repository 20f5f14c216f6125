/*
 * Passes the search record response to onSearchRecord together with the request sequence. No
 * success flag is sent, so the callback sees only the response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetSearchRecordResponse;

class SearchRecordNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final GetSearchRecordResponse response;
    final MessageManager manager;

    SearchRecordNotifier(MessageManager manager, ProtocolResult request, GetSearchRecordResponse response) {
        this.manager = manager;
        this.request = request;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The response is forwarded as stored, without any check in this class.
        callback.onSearchRecord(this.request.sequence.intValue(), this.response);
    }
}
