package com.tencent.WBlog.msglist.anonyat;

import android.view.MenuItem;

import com.tencent.WBlog.model.MsgItem;

/**
 * Context-menu delete: keeps the item chosen when the menu was built and hands it to the host's
 * confirmation dialog.
 */
class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final AnonyAtMsgFragment host;
    final MsgItem msgItem;

    DeleteMenuItemListener(AnonyAtMsgFragment anonyAtMsgFragment, MsgItem msgItem) {
        host = anonyAtMsgFragment;
        this.msgItem = msgItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        host.showDeleteDialog(msgItem);
        // Returning true marks the click as consumed.
        return true;
    }
}
