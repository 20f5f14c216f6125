package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

/**
 * On account switch the old list is cleared; a forced reload happens only while the page view
 * exists.
 */
class PrivateSessionListener extends AccountListener {
    final PrivateSessionFragment owner;

    PrivateSessionListener(PrivateSessionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountChanged(String account) {
        if (owner.sessionAdapter != null) {
            owner.sessionAdapter.clearItems();
        }

        if (owner.messagePage != null) {
            PrivateSessionFragment.callLoadFirstPage(owner, true);
            owner.messagePage.showLoading();
        }
    }
}
