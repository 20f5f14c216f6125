/*
 * Deferred callback for an accepted anonymous send whose request sequence is read from a
 * ProtocolResult instead of a plain int. It passes the posted item, the server's session id and
 * response, and a page item to onMsgDetailWithByte.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.SendAnonymousPrivateMsgResponse;

class AnonSendWithResponseAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final ProtocolResult holder;

    final PrivateMsgPostItem postItem;

    final String sessionId;

    final SendAnonymousPrivateMsgResponse response;

    final PrivateMsgPageItem pageItem;

    AnonSendWithResponseAction(PrivateMsgSendManager sender, ProtocolResult holder,
            PrivateMsgPostItem postItem, String sessionId, SendAnonymousPrivateMsgResponse response,
            PrivateMsgPageItem pageItem) {
        this.sender = sender;
        this.holder = holder;
        this.postItem = postItem;
        this.sessionId = sessionId;
        this.response = response;
        this.pageItem = pageItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // holder.sequence is read at invoke time, not copied at construction, so the value
        // reported is whatever the ProtocolResult holds when the callback runs. Success is true,
        // the retry count is 0, and msg and isShield come from the response.
        callback.onMsgDetailWithByte(holder.sequence, true, postItem.fakeMsgId, sessionId, postItem.accountId, postItem.fakeAccountFaceUrl,
                postItem.isFakeVip, postItem.content, 0, response.msg, pageItem, response.isShield);

    }

}
