/*
 * Deferred callback for an accepted non-anonymous send that carries the request sequence, the
 * posted item, the SendPrivateMsgResponse and a page item into onStPrivateMsgDetail.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.weibo.cannon.SendPrivateMsgResponse;

class SendResponseAltAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final SendPrivateMsgResponse response;

    final PrivateMsgPageItem pageItem;

    SendResponseAltAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem,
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
        // Reports success with retry count 0 and the item's roomId. Only response.msg is read from
        // the reply, and that read happens at invoke time, so a null response fails there rather
        // than at construction.
        callback.onStPrivateMsgDetail(seq, true, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, 0, response.msg, pageItem);

    }

}
