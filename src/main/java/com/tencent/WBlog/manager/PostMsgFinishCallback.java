/*
 * CallbackAction that, when invoked on an AttachCallback, calls onAttachReady. It carries no item,
 * only the manager given at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

class PostMsgFinishCallback implements CallbackAction<AttachCallback> {
    final PostMsgManager manager;

    PostMsgFinishCallback(PostMsgManager postMsgManager) {
        this.manager = postMsgManager;
    }

    @Override
    public void invoke(AttachCallback attachCallback) {
        attachCallback.onAttachReady();
    }
}
