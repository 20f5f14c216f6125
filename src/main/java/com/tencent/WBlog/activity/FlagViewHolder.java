/*
 * Holds the flag image and name text of one recycled row, with the adapter that built it.
 */
package com.tencent.WBlog.activity;

import android.widget.TextView;

import com.tencent.WBlog.component.FlagImageView;

class FlagViewHolder {
    final WorldCupFirstRun.MyAdapter adapter;
    FlagImageView flagView;
    TextView nameText;

    FlagViewHolder(WorldCupFirstRun.MyAdapter adapter2) {
        this.adapter = adapter2;
    }
}
