/*
 * Reports a failed anonymous comment list load. invoke passes the callback the request sequence, a
 * false success flag and the thread source key, and null for the response and both lists.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousComentListResponse;

import java.util.List;

class AnonymousComentListFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final ThreadSource source;
    final MessageManager manager;

    AnonymousComentListFailureNotifier(MessageManager manager, ProtocolResult request,
            ThreadSource source) {
        this.manager = manager;
        this.request = request;
        this.source = source;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // The casts only give each null argument a static type for the call. The values stay null,
        // and both request and source must be set because their fields are still read on failure.
        callback.onAnonymousCommentList(this.request.sequence.intValue(), false, this.source.key,
                (GetAnonymousComentListResponse) null, ((List) null), ((List) null));
    }
}
