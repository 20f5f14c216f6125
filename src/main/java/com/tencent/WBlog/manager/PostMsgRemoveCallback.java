/*
 * CallbackAction bound to one attachment item. Invoking it on an AttachCallback calls onAttachItem
 * with that item and false, the same call PostMsgAttachCallback makes. The manager passed in is
 * stored alongside the item.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.model.PostMsgAttachItemV2;

class PostMsgRemoveCallback implements CallbackAction<AttachCallback> {
    final PostMsgManager manager;
    final PostMsgAttachItemV2 item;

    PostMsgRemoveCallback(PostMsgManager postMsgManager, PostMsgAttachItemV2 postMsgAttachItemV2) {
        this.manager = postMsgManager;
        this.item = postMsgAttachItemV2;
    }

    @Override
    public void invoke(AttachCallback attachCallback) {
        attachCallback.onAttachItem(this.item, false);
    }
}
