package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a selected-contact header cell: avatar, nick and the description area.
 */
class MutiHeaderViewHolder extends ViewHolderBase {
    final MutiHeaderAdapter adapter;
    ImageView headImage;
    TextView nickText;
    View descLayout;

    MutiHeaderViewHolder(MutiHeaderAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
