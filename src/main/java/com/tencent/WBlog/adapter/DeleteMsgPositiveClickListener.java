package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a recent picture row (RecentPictureAdapter keeps it as the row's tag): label and thumbnail.
 */
class DeleteMsgPositiveClickListener {
    final RecentPictureAdapter adapter;
    TextView label;
    ImageView thumbnail;

    DeleteMsgPositiveClickListener(RecentPictureAdapter adapter) {
        this.adapter = adapter;
    }
}
