/*
 * Deferred callback for a non-anonymous send the server accepted. It holds the request sequence,
 * the posted item, the server response and a page item, and reports them through
 * onStPrivateMsgDetail when invoked.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.weibo.cannon.SendPrivateMsgResponse;

class SendResponseAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final SendPrivateMsgResponse response;

    final PrivateMsgPageItem pageItem;

    SendResponseAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem,
            SendPrivateMsgResponse response, PrivateMsgPageItem pageItem) {
        this.sender = sender;
        this.seq = seq;
        this.postItem = postItem;
        this.response = response;
        this.pageItem = pageItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // Success is true with retry count 0. Unlike the anonymous success actions, this reports
        // the item's own roomId rather than a server session id, and response.msg is the only
        // value taken from the reply.
        callback.onStPrivateMsgDetail(seq, true, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, 0, response.msg, pageItem);

    }

}
