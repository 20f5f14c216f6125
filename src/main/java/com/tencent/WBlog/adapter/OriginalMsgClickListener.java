package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.MessageOpener;

/**
 * A tap on the quoted original of an anonymous session opens that message.
 */
class OriginalMsgClickListener implements View.OnClickListener {
    final PrivateAnonymousListAdapter adapter;
    final PrivateMsgPageItem item;

    OriginalMsgClickListener(PrivateAnonymousListAdapter adapter, PrivateMsgPageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MessageOpener.openMessageDetail(v.getContext(), item.getMsgItem());
    }
}
