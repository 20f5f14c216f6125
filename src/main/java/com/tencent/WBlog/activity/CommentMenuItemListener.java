/*
 * Binds one menu entry to one message and, on selection, passes that message to
 * MessageDetailActivity.commentMsg, which opens the compose screen for it.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

/**
 * Context menu entry that answers the comment.
 */
class CommentMenuItemListener extends MenuItemClickBase {
    final MessageDetailActivity activity;
    final MsgItem msg;

    CommentMenuItemListener(MessageDetailActivity activity, Context context, MsgItem msg) {
        super(context);
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        activity.commentMsg(msg);
        // Returning true marks the item as handled.
        return true;
    }
}
