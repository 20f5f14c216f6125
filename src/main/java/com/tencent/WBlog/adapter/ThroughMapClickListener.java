package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MapUtils;

/**
 * Opens the map at the place a travel ("through") message passes, for the own or the root block.
 */
class ThroughMapClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final Context context;
    final MsgItem item;

    ThroughMapClickListener(MessageListAdapter adapter, Context context, MsgItem item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MapUtils.openMap(context, item.travellingLatitude, item.travellingLongitude);
    }
}
