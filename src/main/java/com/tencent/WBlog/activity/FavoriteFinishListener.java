package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

/**
 * Tip listener that closes the favorites screen as soon as the tip is shown.
 */
class FavoriteFinishListener extends TipListenerAdapter {
    final FavoriteActivity activity;

    FavoriteFinishListener(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    @Override
    public void onShow()
    {
        activity.finish();
    }
}
