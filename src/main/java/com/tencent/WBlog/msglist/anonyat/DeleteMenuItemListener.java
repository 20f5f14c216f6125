package com.tencent.WBlog.msglist.anonyat;

import android.view.MenuItem;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

/**
 * Context-menu delete: keeps the item chosen when the menu was built and hands it to the host's
 * confirmation dialog (an @ message, or on the anonymous private page a session).
 */
class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final AnonyAtMsgFragment host;
    final MsgItem msgItem;
    final PrivateMsgPageItem sessionItem;
    final AnonymousPrivateMsgFragment fragment;

    DeleteMenuItemListener(AnonyAtMsgFragment anonyAtMsgFragment, MsgItem msgItem) {
        host = anonyAtMsgFragment;
        this.msgItem = msgItem;
        this.fragment = null;
        this.sessionItem = null;
    }

    DeleteMenuItemListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment, PrivateMsgPageItem privateMsgPageItem) {
        this.fragment = anonymousPrivateMsgFragment;
        this.sessionItem = privateMsgPageItem;
        this.host = null;
        this.msgItem = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (this.fragment != null) {
            this.fragment.confirmDelete(this.sessionItem);
            return true;
        }
        host.showDeleteDialog(msgItem);
        // Returning true marks the click as consumed.
        return true;
    }
}
