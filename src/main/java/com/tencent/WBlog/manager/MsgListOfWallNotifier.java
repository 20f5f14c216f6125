/*
 * Delivers a wall message list result: the request sequence and timestamp identify it, true marks
 * success, and the response and items follow.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;

import java.util.List;

class MsgListOfWallNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final Long timestamp;
    final GetMsgListOfWallResponse response;
    final MessageManager manager;

    /**
     * The constructor order is request, timestamp, response, items, the same order invoke passes
     * them on. The timestamp must be non-null because invoke unboxes it.
     */
    MsgListOfWallNotifier(MessageManager manager, ProtocolResult request, Long timestamp,
            GetMsgListOfWallResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.timestamp = timestamp;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onWallMsgList(this.request.sequence.intValue(), this.timestamp.longValue(), true,
                this.response, this.items);
    }
}
