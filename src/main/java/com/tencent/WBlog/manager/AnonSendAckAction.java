/*
 * Deferred callback for an anonymous private message the server accepted. It holds the request
 * sequence, the locally posted item, the server's session id and response, and a page item, and
 * passes them to a PrivateMsgCallback through onMsgDetailWithByte when invoked.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.weibo.cannon.anonymous.SendAnonymousPrivateMsgResponse;

class AnonSendAckAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPostItem postItem;

    final String sessionId;

    final SendAnonymousPrivateMsgResponse response;

    final PrivateMsgPageItem pageItem;

    AnonSendAckAction(PrivateMsgSendManager sender, int seq, PrivateMsgPostItem postItem, String sessionId,
            SendAnonymousPrivateMsgResponse response, PrivateMsgPageItem pageItem) {
        this.sender = sender;
        this.seq = seq;
        this.postItem = postItem;
        this.sessionId = sessionId;
        this.response = response;
        this.pageItem = pageItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // Success is fixed to true and the retry count to 0. The session id fills the slot where
        // the failure actions pass the item's roomId, and response.msg and the isShield byte come
        // straight from the server reply.
        callback.onMsgDetailWithByte(seq, true, postItem.fakeMsgId, sessionId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, 0, response.msg, pageItem, response.isShield);

    }

}
