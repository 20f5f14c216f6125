/*
 * Closes the session context menu when its cancel entry is chosen; returning true tells Android
 * the click was handled.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.ContextMenu;
import android.view.MenuItem;

class CancelMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ContextMenu menu;
    final AnonymousPrivateMsgFragment fragment;

    CancelMenuItemListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment, ContextMenu contextMenu) {
        this.fragment = anonymousPrivateMsgFragment;
        this.menu = contextMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.menu.close();
        return true;
    }
}
