/*
 * Reports a failed message list request to onMsgListError with the stored int id, false and a null
 * list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class ListFailureNotifier implements CallbackAction<MsgCallback> {
    final int requestId;
    final MessageManager manager;

    ListFailureNotifier(MessageManager manager, int requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The id is passed straight through, with no sequence object to convert.
        callback.onMsgListError(this.requestId, false, null);
    }
}
