/*
 * Dispatched when a remove-from-favorites request fails. Listeners get only an onReset call, with
 * no sequence or message id.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;

class FavoriteRemoveFailCallback implements CallbackAction<KeptMsgCallback> {

    final FavoriteManager owner;

    FavoriteRemoveFailCallback(FavoriteManager owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(KeptMsgCallback callback) {
        callback.onReset();
    }
}
