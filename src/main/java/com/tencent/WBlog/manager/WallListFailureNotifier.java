/*
 * Reports a failed wall list request to onWallList with its sequence and false. The response
 * argument is null, cast to GetWallListResponse so that the argument has a static type.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetWallListResponse;

class WallListFailureNotifier implements CallbackAction<MsgCallback> {
    final ProtocolResult request;
    final MessageManager manager;

    WallListFailureNotifier(MessageManager manager, ProtocolResult request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onWallList(this.request.sequence.intValue(), false, ((GetWallListResponse) null));
    }
}
