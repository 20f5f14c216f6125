/*
 * Click handler for one conversation row: it clears any animation on the clicked view, then
 * reports the row's item and position to the adapter's listener.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class AnonyConversationClickListener implements View.OnClickListener {
   final AnonyConversationListAdapter adapter;
   final PrivateMsgPageItem item;
   final int position;

   AnonyConversationClickListener(AnonyConversationListAdapter adapter, PrivateMsgPageItem item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   public void onClick(View v) {
      this.adapter.clearViewAnimation(v);
      // The adapter's listener is called without a null check, so it must be set before any click.
      this.adapter.listener.onItemSelected(this.item, this.position);
   }
}
