package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one app-center row: icon, name and installed state.
 */
class AppCenterViewHolder extends ViewHolderBase
{
    ImageView icon;
    TextView nameView;
    TextView stateView;
    final AppCenterAdapter appCenterAdapter;

    AppCenterViewHolder(AppCenterAdapter appcenteradapter)
    {
        super(appcenteradapter);
        appCenterAdapter = appcenteradapter;
    }
}
