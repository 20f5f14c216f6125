/*
 * Shows a toast on UserInfoActivity for each favorite answer from the kept-message manager: an
 * added or removed message is confirmed, and onRefresh and onReset report a failed add or remove.
 * No seq is matched against a stored request, so every such answer this callback receives produces
 * a toast.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;

class UserInfoFavoriteCallback extends KeptMsgCallbackAdapter {
    final UserInfoActivity activity;

    UserInfoFavoriteCallback(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onMsgAdded(int seq, long msgId) {
        this.activity.showToast(this.activity.getString(R.string.favorite_add_pass));
    }

    @Override
    public void onMsgRemoved(int seq, long msgId) {
        this.activity.showToast(this.activity.getString(R.string.favorite_delete_pass));
    }

    @Override
    public void onRefresh() {
        // a keep failed
        this.activity.showToast(this.activity.getString(R.string.favorite_add_fail));
    }

    @Override
    public void onReset() {
        // an unkeep failed
        this.activity.showToast(this.activity.getString(R.string.favorite_delete_fail));
    }
}
