/*
 * Delivers a message search page to onMsgListByAccount with success true, a has-next flag and the
 * items. The account argument is null on this path too.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.anonymous.SearchMsgResponse;

import java.util.List;

class SearchMsgSuccessNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final SearchMsgResponse response;
    final MessageManager manager;

    SearchMsgSuccessNotifier(MessageManager manager, ProtocolResult request, SearchMsgResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // Only hasNext == 1 yields true, so 0 or any other number means there is no further page.
        // The response must be non-null because it is read here.
        callback.onMsgListByAccount(this.request.sequence.intValue(), true, this.response.hasNext == 1, this.items, ((Account) null));
    }
}
