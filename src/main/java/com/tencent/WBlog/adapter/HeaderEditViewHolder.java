package com.tencent.WBlog.adapter;

import android.widget.ImageView;

/**
 * Caches an editable header cell: avatar and the select mark.
 */
class HeaderEditViewHolder extends ViewHolderBase {
    final MutiHeaderEditAdapter adapter;
    ImageView headImage;
    ImageView selectIcon;

    HeaderEditViewHolder(MutiHeaderEditAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
