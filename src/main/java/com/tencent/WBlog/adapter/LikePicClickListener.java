/*
 * A listener is made for each row with its item and view holder; on click it takes the on-screen
 * rect of the liked picture view and opens the picture viewer with the item's pictures, starting
 * at the first one.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

import java.util.ArrayList;

/**
 * Opens the liked picture of a row in the picture viewer, starting from the picture's place in the
 * row.
 */
class LikePicClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final Context context;
    final MsgItem item;
    final MessageViewHolder holder;

    LikePicClickListener(MessageListAdapter adapter, Context context, MsgItem item, MessageViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no pictures there is nothing to open, and get(0) below would throw on an empty
        // list.
        if (item.picInfos == null || item.picInfos.isEmpty()) {
            return;
        }
        // Only one rect is passed, taken from holder.likePic as laid out at the moment of the
        // click.
        ArrayList<int[]> rects = new ArrayList<int[]>();
        rects.add(adapter.getPaddingRect(holder.likePic));
        IntentUtils.openNewPicture(context, item.picInfos, item.picInfos.get(0), null, item.msgId, rects);
    }
}
