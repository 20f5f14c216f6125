package com.tencent.WBlog.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Holds the avatar, radio button and name views of one account row for SsoAccountAdapter, plus the
 * adapter that created it.
 */
class SsoAccountViewHolder
{
  public ImageView avatarView;
  public RadioButton checkBox;
  public TextView nameText;
  final SsoAccountAdapter adapter;

  SsoAccountViewHolder(SsoAccountAdapter ssoAccountAdapter)
  {
    this.adapter = ssoAccountAdapter;
  }
}
