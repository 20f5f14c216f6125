/*
 * Delivers a topic message list result: onTopicMsgList receives the sequence, true, the topic
 * source key, the response, a null fifth argument and, last, the items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;

import java.util.List;

class TopicMsgListNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetTopicMsgListResponse response;
    final TopicSource source;
    final MessageManager manager;

    /**
     * The items are supplied after the response in the constructor and end up in the last callback
     * slot, not the fifth.
     */
    TopicMsgListNotifier(MessageManager manager, ProtocolResult request, TopicSource source,
            GetTopicMsgListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onTopicMsgList(this.request.sequence.intValue(), true, this.source.key, this.response,
                null, this.items);
    }
}
