/*
 * Receives the name of the newly chosen skin and stores it as the adapter's current skin. It then
 * notifies the adapter that its data changed, so the rows are rebound.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class SkinChangeCallback extends StringCallbackAdapter {
   final SkinSupportAdapter adapter;

   SkinChangeCallback(SkinSupportAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onStringResult(String skinName) {
      this.adapter.currentSkin = skinName;
      this.adapter.notifyDataSetChanged();
   }
}
