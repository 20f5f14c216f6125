/*
 * Deferred callback reporting a failure tied to no request: it captures no sequence, so
 * onPrivateMsgResult receives -1, false and result 0.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;

class UnknownFailureAction implements CallbackAction<PrivateMsgCallback> {

    final PrivateMsgSendManager sender;

    UnknownFailureAction(PrivateMsgSendManager sender) {
        this.sender = sender;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(PrivateMsgCallback callback) {
        callback.onPrivateMsgResult(-1, false, 0);

    }

}
