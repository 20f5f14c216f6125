/*
 * Turns favorite callbacks into toasts on MessageDetailActivity. An add or a removal shows its
 * success string. onReset shows the failed-removal string and onRefresh the failed-add string, so
 * these strings are what tie the two callbacks to those outcomes.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;

/**
 * Toasts the outcome of adding or removing the message from favorites.
 */
class DetailFavoriteCallback extends KeptMsgCallbackAdapter {
    final MessageDetailActivity activity;

    DetailFavoriteCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMsgAdded(int type, long timeInBox) {
        activity.toast(R.string.favorite_success);
    }

    @Override
    public void onMsgRemoved(int type, long timeInBox) {
        activity.toast(R.string.cancel_favorite_suc);
    }

    @Override
    public void onReset() {
        activity.toast(R.string.cancel_fav_fail);
    }

    @Override
    public void onRefresh() {
        activity.toast(R.string.fav_fail);
    }
}
