/*
 * Click handler that only closes whichever row action bar the adapter currently shows, if any.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

class StreetLeaveMsgCollapseListener implements View.OnClickListener {
   final StreetLeaveMsgAdapter adapter;

   StreetLeaveMsgCollapseListener(StreetLeaveMsgAdapter adapter) {
      this.adapter = adapter;
   }

   public void onClick(View v) {
      this.adapter.hideActionsIfShown();
   }
}
