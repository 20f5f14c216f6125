package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row of the light user list: id, nick, avatar, VIP icon, section header and the row
 * background.
 */
class LightUserItemViewHolder extends ViewHolderBase
{
    TextView idText;
    TextView nickText;
    ImageView avatar;
    ImageView vipIcon;
    TextView sectionHeader;
    View itemBackground;

    LightUserItemViewHolder(AsynBaseListAdapter adapter)
    {
        super(adapter);
    }
}
