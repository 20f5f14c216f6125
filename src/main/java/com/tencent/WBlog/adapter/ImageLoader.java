package com.tencent.WBlog.adapter;

import com.tencent.WBlog.msglist.MsgPageVisibilityListener;

/**
 * Told when the page's pull header comes into sight: the rows are bound again, so the avatars
 * still missing are requested.
 */
class ImageLoader extends MsgPageVisibilityListener {
    final AnonyAtMsgListAdapter adapter;

    ImageLoader(AnonyAtMsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow() {
        adapter.notifyDataSetChanged();
    }
}
