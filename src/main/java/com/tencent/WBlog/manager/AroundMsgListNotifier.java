/*
 * Hands a successful around-message list result to the callback: the sequence, true, then the item
 * list and the raw response, all captured when the action is built.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetAroundMsgListResponse;

import java.util.List;

class AroundMsgListNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetAroundMsgListResponse response;
    final MessageManager manager;

    /**
     * The list comes before the response here, the same order onAroundMsgList receives them in
     * invoke.
     */
    AroundMsgListNotifier(MessageManager manager, ProtocolResult request, List items,
            GetAroundMsgListResponse response) {
        this.manager = manager;
        this.request = request;
        this.items = items;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onAroundMsgList(this.request.sequence.intValue(), true, this.items, this.response);
    }
}
