/*
 * Deferred callback that hands one PrivateMsgPageItem, tagged with the request sequence that
 * produced it, to a PrivateMsgCallback through onPrivateMsgPage.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;

class PageItemAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    final int seq;

    final PrivateMsgPageItem pageItem;

    PageItemAction(PrivateMsgSendManager sender, int seq, PrivateMsgPageItem pageItem) {
        this.sender = sender;
        this.seq = seq;
        this.pageItem = pageItem;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        // The page item is forwarded as captured with no null check, so the callback receives
        // whatever the creator supplied.
        callback.onPrivateMsgPage(seq, pageItem);

    }

}
