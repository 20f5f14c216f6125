/*
 * Deferred callback for an accepted non-anonymous send whose request sequence lives in a
 * ProtocolResult. It passes the posted item, the server response and a page item to
 * onStPrivateMsgDetail.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SendPrivateMsgResponse;

class SendResponseWithHolderAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final ProtocolResult holder;

    final PrivateMsgPostItem postItem;

    final SendPrivateMsgResponse response;

    final PrivateMsgPageItem pageItem;

    SendResponseWithHolderAction(PrivateMsgSendManager sender, ProtocolResult holder,
            PrivateMsgPostItem postItem, SendPrivateMsgResponse response,
            PrivateMsgPageItem pageItem) {
        this.sender = sender;
        this.holder = holder;
        this.postItem = postItem;
        this.response = response;
        this.pageItem = pageItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // holder.sequence is read at invoke time rather than copied at construction. Success is
        // true, the retry count is 0, roomId comes from the item, and response.msg is the only
        // value taken from the reply.
        callback.onStPrivateMsgDetail(holder.sequence, true, postItem.fakeMsgId, postItem.roomId,
                postItem.accountId, postItem.fakeAccountFaceUrl, postItem.isFakeVip,
                postItem.content, 0, response.msg, pageItem);

    }

}
