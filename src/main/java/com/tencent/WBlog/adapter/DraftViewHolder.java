package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one draft row, tied to the adapter that created it.
 */
class DraftViewHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public View divider;
    final DraftListAdapterV6 owner;

    DraftViewHolder(DraftListAdapterV6 adapter) {
        owner = adapter;
    }
}
