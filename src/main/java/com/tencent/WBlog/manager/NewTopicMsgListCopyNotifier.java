/*
 * Delivers a successful new-topic message list to onNewTopicMsgList with the request sequence,
 * true, the topic source key, the response, a null fifth argument and the items.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;

import java.util.List;

class NewTopicMsgListCopyNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetNewTopicMsgListResponse response;
    final TopicSource source;
    final MessageManager manager;

    NewTopicMsgListCopyNotifier(MessageManager manager, ProtocolResult request, TopicSource source,
            GetNewTopicMsgListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The fifth argument is null on this path too, so the only data the callback receives is
        // the response and the items in the sixth slot.
        callback.onNewTopicMsgList(this.request.sequence.intValue(), true, this.source.key,
                this.response, null, this.items);
    }
}
