package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a checkable row so binding needn't look them up again.
 */
public class CheckableViewHolder {
   public View actionArea;
   public ImageView avatar;
   public CheckBox checkBox;
   public View container;
   public View divider;
   public TextView subtitleView;
   public TextView titleView;
}
