/*
 * Dispatched when an add-to-favorites request fails. Listeners get only an onRefresh call, with no
 * sequence or message id.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;

class FavoriteAddFailCallback implements CallbackAction<KeptMsgCallback> {

    final FavoriteManager owner;

    FavoriteAddFailCallback(FavoriteManager owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(KeptMsgCallback callback) {
        callback.onRefresh();
    }
}
