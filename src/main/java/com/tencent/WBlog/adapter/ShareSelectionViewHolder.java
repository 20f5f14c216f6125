package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a share target row: icon and label.
 */
class ShareSelectionViewHolder {
    final MsgDetailShareSelectionAdapter adapter;
    ImageView icon;
    TextView label;

    ShareSelectionViewHolder(MsgDetailShareSelectionAdapter adapter) {
        this.adapter = adapter;
    }
}
