/*
 * Context-menu item listener that opens its session through readSession, the same call a tap on a
 * non-feed session makes, and returns true.
 */
package com.tencent.WBlog.activity;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class AtMsgReadSessionMenuListener implements MenuItem.OnMenuItemClickListener {
    final AtMsgListActivity activity;
    final PrivateMsgPageItem item;

    AtMsgReadSessionMenuListener(AtMsgListActivity activity2, PrivateMsgPageItem item2) {
        this.activity = activity2;
        this.item = item2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.readSession(this.item);
        return true;
    }
}
