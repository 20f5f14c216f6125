package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one merchant detail row: title, content, action text and arrow.
 */
class MerchantViewHolder
{
  final MerchantListAdapter adapter;
  TextView title;
  TextView content;
  TextView info;
  ImageView arrow;

  MerchantViewHolder(MerchantListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
