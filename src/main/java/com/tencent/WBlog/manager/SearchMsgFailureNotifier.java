/*
 * Reports a failed message search through onMsgListByAccount: the sequence, false for success,
 * false for more results, and a null list and account.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.Account;

import java.util.List;

class SearchMsgFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final MessageManager manager;

    SearchMsgFailureNotifier(MessageManager manager, ProtocolResult request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The casts only give the null list and account a static type for the call.
        callback.onMsgListByAccount(this.request.sequence.intValue(), false, false, ((List) null), ((Account) null));
    }
}
