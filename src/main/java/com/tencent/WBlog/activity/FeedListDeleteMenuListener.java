/*
 * Menu item handler that hands its stored private message item to the activity's deleteMsg and
 * returns true so the menu treats the click as handled.
 */
package com.tencent.WBlog.activity;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class FeedListDeleteMenuListener implements android.view.MenuItem.OnMenuItemClickListener {
    final FeedListActivity activity;
    final PrivateMsgPageItem item;

    FeedListDeleteMenuListener(FeedListActivity feedlistactivity, PrivateMsgPageItem privatemsgpageitem)
    {
        activity = feedlistactivity;
        item = privatemsgpageitem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem)
    {
        activity.deleteMsg(item);
        return true;
    }
}
