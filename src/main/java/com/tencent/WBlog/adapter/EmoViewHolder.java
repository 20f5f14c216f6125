/*
 * Holds the icon view of one emoticon cell and the adapter that created it.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;

class EmoViewHolder {
    final EmoSelectorAdapter owner;
    ImageView iconView;
    
    EmoViewHolder (EmoSelectorAdapter adapter) {
        this.owner = adapter;
    }
}
