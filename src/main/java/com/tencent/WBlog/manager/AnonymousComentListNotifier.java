/*
 * Delivers a successful anonymous comment list result by replaying the values captured at
 * construction to the callback, with the success flag set to true.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;

import java.util.List;

class AnonymousComentListNotifier implements CallbackAction<MsgCallback> {
    final List items;
    final ProtocolResult request;
    final GetAnonymousComentListResponse response;
    final ThreadSource source;
    final MessageManager manager;

    /**
     * The parameter order (request, source, response, items) is not the field order, so callers
     * must pass the response before the item list.
     */
    AnonymousComentListNotifier(MessageManager manager, ProtocolResult request, ThreadSource source,
            GetAnonymousComentListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.source = source;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The last argument is read from the response when invoke runs, so the response must be
        // non-null then.
        callback.onAnonymousCommentList(this.request.sequence.intValue(), true, this.source.key,
                this.response, this.items, this.response.refAccountList);
    }
}
