/*
 * On an account change, empties the session list. If the fragment has a message page, it then
 * requests the first page with no anchor and shows the loading state.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

class SessionChangeListener extends AccountListener {
    final AnonymousPrivateMsgFragment fragment;

    SessionChangeListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment) {
        this.fragment = anonymousPrivateMsgFragment;
    }

    @Override
    public void onAccountChanged(String uId) {
        if (this.fragment.listAdapter != null) {
            this.fragment.listAdapter.clearItems();
        }
        if (this.fragment.messagePage != null) {
            this.fragment.doRefresh(true);
            this.fragment.messagePage.showLoading();
        }
    }
}
