/*
 * Holds one search result row's views: icon, title, content, source, time, count and arrow, so the
 * row can be rebound.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

class SearchItemViewHolder {
   public ImageView arrow;
   public CellTextView content;
   public TextView count;
   public ImageView icon;
   public TextView source;
   public TextView time;
   public TextView title;
}
