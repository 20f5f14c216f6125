/*
 * Holds the views of one street leave-message row: avatar, badge, name, time, content, arrow, the
 * action icon and the action bar with its icon. It also keeps the adapter that owns it, which is
 * passed to the base holder as well.
 */
package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

class StreetLeaveMsgViewHolder extends ViewHolderBase {
   public ImageView action;
   final StreetLeaveMsgAdapter leaveMsgAdapter;
   public ImageView arrow;
   public LinearLayout actionBar;
   public ImageView actionIcon;
   public ImageView avatar;
   public ImageView badge;
   public CellTextView content;
   public TextView name;
   public TextView time;

   StreetLeaveMsgViewHolder(StreetLeaveMsgAdapter leaveMsgAdapter) {
      super(leaveMsgAdapter);
      this.leaveMsgAdapter = leaveMsgAdapter;
   }
}
