/*
 * On an account switch, empties the fragment's adapter and, if its page exists, requests the first
 * page again and shows the loading state.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

class AtMessageRefreshCallback extends AccountListener {
    final AtMessageFragment host;

    AtMessageRefreshCallback(AtMessageFragment atMessageFragment) {
        host = atMessageFragment;
    }

    @Override
    public void onAccountChanged(String uin) {
        if (host.adapter != null) {
            host.adapter.clearItems();
        }
        if (host.messagePage != null) {
            host.requestFirstPage();
            host.messagePage.showLoading();
        }
    }
}
