/*
 * Delivers a thread message list result: invoke sends the request sequence, true, the thread
 * source key, the response and the items, all fixed at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;

import java.util.List;

class ThreadMsgsNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetMsgsByThreadResponse response;
    final ThreadSource source;
    final MessageManager manager;

    /**
     * The constructor takes source before response and items, the order invoke passes them to
     * onThreadMsgList after the sequence and flag.
     */
    ThreadMsgsNotifier(MessageManager manager, ProtocolResult request, ThreadSource source,
            GetMsgsByThreadResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onThreadMsgList(this.request.sequence.intValue(), true, this.source.key,
                this.response, this.items);
    }
}
