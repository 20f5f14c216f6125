package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one app-center row: avatar, name and description.
 */
class AppCenterViewHolder extends ViewHolderBase
{
    ImageView avatar;
    TextView nameText;
    TextView descText;
    final AppCenterAdapter appCenterAdapter;

    AppCenterViewHolder(AppCenterAdapter appcenteradapter)
    {
        super(appcenteradapter);
        appCenterAdapter = appcenteradapter;
    }
}
