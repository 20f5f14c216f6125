/*
 * Holds one checkable row's views, such as the left and right text, check box, arrow and top and
 * bottom dividers, so a bound row can be updated.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckableViewHolder {
   public View lineBottom;
   public ImageView arrow;
   public CheckBox checkBox;
   public View rootView;
   public View lineUp;
   public TextView rightText;
   public TextView leftText;
}
