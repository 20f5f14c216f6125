package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a managed plugin row: icon and name.
 */
class PluginManagerViewHolder {
    final PluginManagerAdapter adapter;
    ImageView iconView;
    TextView nameText;

    PluginManagerViewHolder(PluginManagerAdapter adapter) {
        this.adapter = adapter;
    }
}
