package com.tencent.WBlog.msglist.anonyat;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final PrivateMsgPageItem sessionItem;
    final AnonymousPrivateMsgFragment fragment;

    DeleteMenuItemListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment, PrivateMsgPageItem privateMsgPageItem) {
        this.fragment = anonymousPrivateMsgFragment;
        this.sessionItem = privateMsgPageItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.fragment.confirmDelete(this.sessionItem);
        return true;
    }
}
