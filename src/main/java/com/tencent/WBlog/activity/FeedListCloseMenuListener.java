/*
 * Menu item handler that closes the context menu it was built with and returns true so the click
 * counts as handled.
 */
package com.tencent.WBlog.activity;

import android.view.ContextMenu;
import android.view.MenuItem;

class FeedListCloseMenuListener implements android.view.MenuItem.OnMenuItemClickListener {
    final FeedListActivity activity;
    final ContextMenu menu;

    FeedListCloseMenuListener(FeedListActivity feedlistactivity, ContextMenu contextmenu)
    {
        activity = feedlistactivity;
        menu = contextmenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem)
    {
        menu.close();
        return true;
    }
}
