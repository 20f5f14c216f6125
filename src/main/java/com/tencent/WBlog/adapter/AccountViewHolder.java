package com.tencent.WBlog.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches an account search row: layout, avatar, nick, VIP and gender icons, description, listener count and follow button.
 */
class AccountViewHolder extends ViewHolderBase {
    final SearchAccountAdapter adapter;
    RelativeLayout itemLayout;
    ImageView avatar;
    TextView nameText;
    ImageView vipIcon;
    ImageView genderIcon;
    TextView descText;
    TextView listenerText;
    Button followButton;

    AccountViewHolder(SearchAccountAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }
}
