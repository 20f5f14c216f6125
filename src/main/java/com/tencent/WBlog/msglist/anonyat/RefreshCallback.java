/*
 * On an account switch, empties the host adapter and, if its page exists, refreshes through
 * doRefresh(false) and shows the loading state.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

class RefreshCallback extends AccountListener {
    final AnonyAtMsgFragment host;

    RefreshCallback(AnonyAtMsgFragment anonyAtMsgFragment) {
        host = anonyAtMsgFragment;
    }

    @Override
    public void onAccountChanged(String uin) {
        if (host.msgAdapter != null) {
            host.msgAdapter.clearItems();
        }
        // Without a page the view is gone, so no request is made.
        if (host.messagePage != null) {
            host.doRefresh(false);
            host.messagePage.showLoading();
        }
    }
}
