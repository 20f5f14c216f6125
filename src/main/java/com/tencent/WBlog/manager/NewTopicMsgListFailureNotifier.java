/*
 * Reports a failed new-topic message list request by its sequence and topic source key, with false
 * and null for the response and both lists.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetNewTopicMsgListResponse;

import java.util.List;

class NewTopicMsgListFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final TopicSource source;
    final MessageManager manager;

    NewTopicMsgListFailureNotifier(MessageManager manager, ProtocolResult request, TopicSource source) {
        this.manager = manager;
        this.request = request;
        this.source = source;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The source is dereferenced for its key even on failure, so it must be set when the
        // action is built.
        callback.onNewTopicMsgList(this.request.sequence.intValue(), false, this.source.key,
                (GetNewTopicMsgListResponse) null, ((List) null), ((List) null));
    }
}
