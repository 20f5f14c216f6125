/*
 * Click handler that passes its bound entity to the adapter's share listener with the value 3;
 * without a share listener the click is ignored.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.share.share2qq.entity.ShareBrowserEntity;

class ShareBrowserTypeThreeListener implements View.OnClickListener {
   final ShareBrowserListAdapter adapter;
   final ShareBrowserEntity entity;

   ShareBrowserTypeThreeListener(ShareBrowserListAdapter adapter, ShareBrowserEntity entity) {
      this.adapter = adapter;
      this.entity = entity;
   }

   public void onClick(View v) {
      if(this.adapter.shareListener != null) {
         this.adapter.shareListener.shareCallBack(this.entity, 3);
      }

   }
}
