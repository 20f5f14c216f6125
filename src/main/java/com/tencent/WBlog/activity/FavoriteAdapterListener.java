package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;

/**
 * Kept-message callback that removes a message from the favorites list by its id once removal is
 * reported; the first argument is ignored.
 */
class FavoriteAdapterListener extends KeptMsgCallbackAdapter {
    final FavoriteActivity activity;

    FavoriteAdapterListener(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    @Override
    public void onMsgRemoved(int i, long l)
    {
        activity.mAdapter.removeItem(l);
    }
}
