/*
 * Cancel item of the session context menu: it only closes the menu it was built for and returns
 * true to mark the click handled.
 */
package com.tencent.WBlog.activity;

import android.view.ContextMenu;
import android.view.MenuItem;

class AtMsgCancelMenuListener implements MenuItem.OnMenuItemClickListener {
    final AtMsgListActivity activity;
    final ContextMenu menu;

    AtMsgCancelMenuListener(AtMsgListActivity activity2, ContextMenu menu2) {
        this.activity = activity2;
        this.menu = menu2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.menu.close();
        return true;
    }
}
