package com.tencent.WBlog.adapter;

import com.tencent.WBlog.msglist.IndexListener;

/**
 * The page's load state (loading, no more, failed) goes straight to the adapter's footer.
 */
class HeaderClickCallback implements IndexListener {
    final PrivateAnonymousListAdapter adapter;

    HeaderClickCallback(PrivateAnonymousListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIndexChanged(int index) {
        adapter.selectPage(index);
    }
}
