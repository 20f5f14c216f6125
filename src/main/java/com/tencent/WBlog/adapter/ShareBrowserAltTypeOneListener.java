/*
 * Click handler that passes its entity to the adapter's share listener with the value 1; the click
 * does nothing when no share listener is set.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.share.share2qq.entity.ShareBrowserEntity;

class ShareBrowserAltTypeOneListener implements View.OnClickListener {
   final ShareBrowserListAdapter adapter;
   final ShareBrowserEntity entity;

   ShareBrowserAltTypeOneListener(ShareBrowserListAdapter adapter, ShareBrowserEntity entity) {
      this.adapter = adapter;
      this.entity = entity;
   }

   public void onClick(View v) {
      if(this.adapter.shareListener != null) {
         this.adapter.shareListener.shareCallBack(this.entity, 1);
      }

   }
}
