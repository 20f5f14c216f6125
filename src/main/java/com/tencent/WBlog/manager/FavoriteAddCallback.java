/*
 * Carries a successful add-to-favorites result, handing the callback it is invoked with the
 * request's sequence number and the message id from the server's response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.KeepMsgResponse;

class FavoriteAddCallback implements CallbackAction<KeptMsgCallback> {

    final FavoriteManager owner;

    final ProtocolResult request;

    final KeepMsgResponse response;

    FavoriteAddCallback(FavoriteManager owner, ProtocolResult request, KeepMsgResponse response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void invoke(KeptMsgCallback callback) {
        callback.onMsgAdded(request.sequence, response.msgId);
    }
}
