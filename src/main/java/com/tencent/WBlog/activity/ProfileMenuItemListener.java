/*
 * Menu handler for a comment's context menu; the message is fixed when the handler is built.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

/**
 * Context menu entry that opens the comment author's profile.
 */
class ProfileMenuItemListener extends MenuItemClickBase {
    final MessageDetailActivity activity;
    final MsgItem msg;

    ProfileMenuItemListener(MessageDetailActivity activity, Context context, MsgItem msg) {
        super(context);
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // The stored msg, not the tapped menu item, decides which profile opens; returning true
        // marks the item as handled.
        activity.gotoUserInfoActivity(msg);
        return true;
    }
}
