package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.component.ImageGroupListener;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Opens the micro gallery a shared album picture comes from (own or root row), for a click on the
 * album picture or on the album entry of the row's picture group.
 */
class MicroAlbumClickListener implements View.OnClickListener, ImageGroupListener {
    final MessageListAdapter adapter;
    final Context context;
    final MsgItem item;

    MicroAlbumClickListener(MessageListAdapter adapter, Context context, MsgItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        onAlbumClick();
    }

    @Override
    public void onAlbumClick() {
        IntentUtils.openMicroGallery(context, item.shareAccId, item.shareTime, item.shareTagName);
    }
}
