/*
 * Delivers a wall list response to onWallList with the request sequence and a true flag. The
 * response is passed through without any of its fields being read.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetWallListResponse;

class WallListNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final GetWallListResponse response;
    final MessageManager manager;

    WallListNotifier(MessageManager manager, ProtocolResult request, GetWallListResponse response) {
        this.manager = manager;
        this.request = request;
        this.response = response;
    }

    @Override
    public void invoke(MsgCallback callback) {
        // Only request.sequence is dereferenced, so the request must be non-null when invoke runs.
        callback.onWallList(this.request.sequence.intValue(), true, this.response);
    }
}
