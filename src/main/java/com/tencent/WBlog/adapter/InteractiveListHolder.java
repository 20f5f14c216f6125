/*
 * Holds the text and image views of one InteractiveListAdapter row together with a reference to
 * that adapter.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InteractiveListHolder
{
  TextView nameText;
  TextView descText;
  ImageView avatar;
  ImageView actionIcon;
  ImageView verifiedIcon;
  ImageView vipIcon;
  final InteractiveListAdapter adapter;

  InteractiveListHolder(InteractiveListAdapter interactiveListAdapter)
  {
    this.adapter = interactiveListAdapter;
  }
}
