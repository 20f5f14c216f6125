package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches a skin row's icon, name, radio button and arrow.
 */
class SkinViewHolder {
    final SkinListAdapter adapter;
    ImageView icon;
    TextView nameText;
    RadioButton radioButton;
    ImageView arrow;

    SkinViewHolder(SkinListAdapter adapter) {
        this.adapter = adapter;
    }
}
