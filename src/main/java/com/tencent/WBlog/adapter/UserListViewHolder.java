/*
 * Holds the views of one user list row: avatar, icons, texts, two pictures, and the follow and
 * bottom layouts, plus the adapter that owns it. Unlike the ViewHolderBase holders, it extends no
 * class.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserListViewHolder
{
    ImageView avatar;
    ImageView vipIcon;
    ImageView genderIcon;
    TextView nickText;
    TextView descText;
    TextView timeText;
    ImageView picture1;
    ImageView picture2;
    TextView countText;
    TextView statusText;
    TextView followText;
    ImageView actionIcon;
    RelativeLayout followLayout;
    RelativeLayout bottomLayout;
    ImageView followIcon;
    final AbstractAsynImageAdapter userListAdapter;

    UserListViewHolder(AbstractAsynImageAdapter userlistadapterv6)
    {
        userListAdapter = userlistadapterv6;
    }
}
