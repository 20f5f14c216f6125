/*
 * Reports a failed topic message list request to onTopicMsgList with its sequence, false, the
 * topic source key, and nulls for the response and both lists.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;

import java.util.List;

class TopicMsgListFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final TopicSource source;
    final MessageManager manager;

    TopicMsgListFailureNotifier(MessageManager manager, ProtocolResult request, TopicSource source) {
        this.manager = manager;
        this.request = request;
        this.source = source;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The key is still read from the source on failure, so a null source throws here.
        callback.onTopicMsgList(this.request.sequence.intValue(), false, this.source.key,
                (GetTopicMsgListResponse) null, ((List) null), ((List) null));
    }
}
