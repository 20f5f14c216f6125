package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a country row: name, letter header, divider and select mark.
 */
class CountryViewHolder {
    TextView title;
    TextView alphaText;
    View divider;
    ImageView selectIcon;
}
