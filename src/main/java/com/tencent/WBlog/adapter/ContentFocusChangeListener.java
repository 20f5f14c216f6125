package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a recommended user cell (RecommendUserAdapter keeps it as the row's tag): avatar, VIP icon, nick, select mark and layout.
 */
class ContentFocusChangeListener extends ViewHolderBase {
    final RecommendUserAdapter adapter;
    ImageView avatar;
    ImageView vipIcon;
    TextView nickText;
    ImageView selectedIcon;
    RelativeLayout layout;

    ContentFocusChangeListener(RecommendUserAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
