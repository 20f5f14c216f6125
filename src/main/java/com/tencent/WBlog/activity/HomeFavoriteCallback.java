/*
 * Favorite-message callback that only shows toasts on HomeMsgListActivity: a success message when
 * a message is added or removed, and a failure message from onReset and from onRefresh.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;
import com.tencent.WBlog.utils.WBlogUtils;

class HomeFavoriteCallback extends KeptMsgCallbackAdapter {
    final HomeMsgListActivity activity;

    HomeFavoriteCallback(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onMsgAdded(int type, long rootId) {
        WBlogUtils.showResToast(this.activity, R.string.favorite_success);
    }

    @Override
    public void onMsgRemoved(int type, long rootId) {
        WBlogUtils.showResToast(this.activity, R.string.cancel_favorite_suc);
    }

    @Override
    public void onReset() {
        WBlogUtils.showResToast(this.activity, R.string.cancel_fav_fail);
    }

    @Override
    public void onRefresh() {
        WBlogUtils.showResToast(this.activity, R.string.fav_fail);
    }
}
