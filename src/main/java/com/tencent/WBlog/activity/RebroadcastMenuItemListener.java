/*
 * Menu handler for a comment's context menu, bound to one message when it is built.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

/**
 * Context menu entry that reposts the comment.
 */
class RebroadcastMenuItemListener extends MenuItemClickBase {
    final MessageDetailActivity activity;
    final MsgItem msg;

    RebroadcastMenuItemListener(MessageDetailActivity activity, Context context, MsgItem msg) {
        super(context);
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // rebrocastMsg gets the stored msg, not the menu item; returning true marks the item as
        // handled.
        activity.rebrocastMsg(msg);
        return true;
    }
}
