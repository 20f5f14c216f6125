/*
 * Hands a new-topic message list result to the callback: the sequence, success true, the topic
 * source key, the response, null, then the item list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;

import java.util.List;

class NewTopicMsgListNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetNewTopicMsgListResponse response;
    final TopicSource source;
    final MessageManager manager;

    NewTopicMsgListNotifier(MessageManager manager, ProtocolResult request, TopicSource source,
            GetNewTopicMsgListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The items travel in the last argument and the fifth stays null. The sequence is
        // converted with intValue(), so request and source must both be non-null.
        callback.onNewTopicMsgList(this.request.sequence.intValue(), true, this.source.key,
                this.response, null, this.items);
    }
}
