/*
 * Holds the views of one recommended-user row: avatar, icons, nick, description, fans and reason
 * texts, a follow button and a layout, plus the owning adapter.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.component.MyButton;

class UserRecommendViewHolder extends ViewHolderBase
{
    ImageView avatar;
    ImageView vipIcon;
    ImageView genderIcon;
    TextView nickText;
    TextView descText;
    TextView fansText;
    TextView reasonText;
    MyButton followButton;
    RelativeLayout layout;
    final UserRecommendListAdapter recommendAdapter;

    UserRecommendViewHolder(UserRecommendListAdapter userrecommendlistadapter)
    {
        super(userrecommendlistadapter);
        recommendAdapter = userrecommendlistadapter;
    }
}
