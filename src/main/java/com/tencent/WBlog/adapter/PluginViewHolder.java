package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a plugin row: icon area, icon, name, description, prompt and arrow.
 */
class PluginViewHolder extends ViewHolderBase {
    final PluginListAdapter adapter;
    View layoutIcon;
    ImageView iconView;
    TextView nameText;
    TextView descText;
    RelativeLayout promptLayout;
    TextView promptText;
    ImageView arrowView;

    PluginViewHolder(PluginListAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
