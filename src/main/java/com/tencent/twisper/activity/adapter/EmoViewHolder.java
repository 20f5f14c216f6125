package com.tencent.twisper.activity.adapter;

import android.widget.ImageView;

/**
 * The picture view of one emo cell.
 */
class EmoViewHolder {
    final EmoSelectorAdapter adapter;
    ImageView image;

    EmoViewHolder(EmoSelectorAdapter adapter) {
        this.adapter = adapter;
    }
}
