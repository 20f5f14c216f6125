package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

/**
 * Context menu entry, shown with the right to delete others' messages, that offers to delete the
 * comment or report it for deletion.
 */
class DeleteMenuItemListener extends MenuItemClickBase {
    final MessageDetailActivity activity;
    final MsgItem msg;

    DeleteMenuItemListener(MessageDetailActivity activity, Context context, MsgItem msg) {
        super(context);
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        activity.vipInformDelete(msg);
        return true;
    }
}
