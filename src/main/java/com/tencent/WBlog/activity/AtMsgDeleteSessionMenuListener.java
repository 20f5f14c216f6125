/*
 * Context-menu item listener that passes the session it was built for to the activity's
 * deleteSession and returns true to mark the click handled.
 */
package com.tencent.WBlog.activity;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class AtMsgDeleteSessionMenuListener implements MenuItem.OnMenuItemClickListener {
    final AtMsgListActivity activity;
    final PrivateMsgPageItem item;

    AtMsgDeleteSessionMenuListener(AtMsgListActivity activity2, PrivateMsgPageItem item2) {
        this.activity = activity2;
        this.item = item2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.deleteSession(this.item);
        return true;
    }
}
