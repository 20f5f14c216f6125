/*
 * Keeps the menu it belongs to so that a click can close it; the stored activity is not read here.
 */
package com.tencent.WBlog.activity;

import android.view.ContextMenu;
import android.view.MenuItem;

/**
 * Context menu entry that closes the menu.
 */
class CancelMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final MessageDetailActivity activity;
    final ContextMenu menu;

    CancelMenuItemListener(MessageDetailActivity activity, ContextMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        menu.close();
        // Returning true marks the click as handled.
        return true;
    }
}
