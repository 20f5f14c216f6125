/*
 * Packages a favorites-list reply for dispatch. The callback receives the request's sequence
 * number, the success flag worked out by FavoriteManager, and the raw response, which may be a
 * failed reply when the flag is false.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetKeptMsgListResponse;

class FavoriteListCallback implements CallbackAction<KeptMsgCallback> {

    final FavoriteManager owner;

    final ProtocolResult request;

    final GetKeptMsgListResponse response;

    final boolean success;

    FavoriteListCallback(FavoriteManager owner, ProtocolResult request, boolean success, GetKeptMsgListResponse response) {
        this.owner = owner;
        this.request = request;
        this.success = success;
        this.response = response;
    }

    @Override
    public void invoke(KeptMsgCallback callback) {
        callback.onKeptMsgList(request.sequence, success, response);
    }
}
