/*
 * Delivers a pass result with its item list. The count comes from response.travellingRecordCount,
 * while the double argument is 0.0, as in the failure case.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetPassResultResponse;

import java.util.List;

class PassResultNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetPassResultResponse response;
    final MessageManager manager;

    PassResultNotifier(MessageManager manager, ProtocolResult request, GetPassResultResponse response,
            List items) {
        this.manager = manager;
        this.request = request;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The response must be non-null because travellingRecordCount is read from it during
        // invoke.
        callback.onPassResult(this.request.sequence.intValue(), true, this.response, this.items,
                0.0, this.response.travellingRecordCount);
    }
}
