/*
 * Reports a successful message list request through onMsgListError, the same callback the failure
 * notifier uses. The two cases differ only by the true flag and the stored item list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

import java.util.List;

class ListSuccessNotifier implements CallbackAction<MsgCallback> {
    final int requestId;
    final List items;
    final MessageManager manager;

    ListSuccessNotifier(MessageManager manager, int requestId, List items) {
        this.manager = manager;
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onMsgListError(this.requestId, true, this.items);
    }
}
