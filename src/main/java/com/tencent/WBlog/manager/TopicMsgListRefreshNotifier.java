/*
 * Delivers topic message list data to onTopicMsgList with the same arguments as the plain topic
 * notifier: sequence, true, source key, response, null, items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;

import java.util.List;

class TopicMsgListRefreshNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetTopicMsgListResponse response;
    final TopicSource source;
    final MessageManager manager;

    TopicMsgListRefreshNotifier(MessageManager manager, ProtocolResult request, TopicSource source,
            GetTopicMsgListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The request and source are both read here, and the sequence object is converted to int
        // with intValue(), so neither may be null.
        callback.onTopicMsgList(this.request.sequence.intValue(), true, this.source.key, this.response,
                null, this.items);
    }
}
