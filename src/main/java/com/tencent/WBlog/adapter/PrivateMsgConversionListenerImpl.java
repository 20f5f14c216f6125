package com.tencent.WBlog.adapter;

import com.tencent.WBlog.msglist.IndexListener;

/**
 * The page's load state (loading, no more, failed) goes straight to the adapter's footer.
 */
class PrivateMsgConversionListenerImpl implements IndexListener {
    final PrivateSessionListAdapter adapter;

    PrivateMsgConversionListenerImpl(PrivateSessionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIndexChanged(int index) {
        adapter.selectPage(index);
    }
}
