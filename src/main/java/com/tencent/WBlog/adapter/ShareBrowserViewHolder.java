/*
 * Holds a shared-item row's name, time and content text views, along with the adapter that owns
 * them.
 */
package com.tencent.WBlog.adapter;

import android.widget.TextView;

public class ShareBrowserViewHolder {
   final ShareBrowserListAdapter adapter;
   TextView contentView;
   TextView nameView;
   TextView timeView;

   public ShareBrowserViewHolder(ShareBrowserListAdapter adapter) {
      this.adapter = adapter;
   }
}
