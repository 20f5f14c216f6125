package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a profile menu row: icon, arrow, title and count.
 */
class MyInfoViewHolder {
    final MyInfoListAdapter adapter;
    ImageView icon;
    ImageView arrow;
    TextView title;
    TextView count;

    MyInfoViewHolder(MyInfoListAdapter adapter) {
        this.adapter = adapter;
    }
}
