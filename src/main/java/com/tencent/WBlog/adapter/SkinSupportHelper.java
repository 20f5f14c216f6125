/*
 * Applies the adapter's current skin to a set of views that subclasses supply through collectViews
 * and that are cached on first use. applySkin does work only when this helper's recorded skin is
 * empty or differs from the adapter's. It then records the skin it applied, so repeat calls with
 * the same skin do nothing.
 */
package com.tencent.WBlog.adapter;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

public abstract class SkinSupportHelper {
   private ArrayList<View> cachedViews;
   public String currentSkin;
   public View skinRoot;
   final SkinSupportAdapter adapter;

   public SkinSupportHelper(SkinSupportAdapter adapter) {
      this.adapter = adapter;
      this.cachedViews = new ArrayList();
   }

   public void applySkin() {
      if(TextUtils.isEmpty(this.currentSkin) || !this.currentSkin.equals(this.adapter.currentSkin)) {
         // The cache list also serves as the lock, so collecting views and applying the skin do
         // not overlap with getSkinViews.
         synchronized(this.cachedViews) {
            this.adapter.applySkinToViews(this.getSkinViews());
            this.currentSkin = this.adapter.currentSkin;
         }
      }

   }

   protected abstract ArrayList<View> collectViews();

   public final ArrayList<View> getSkinViews() {
      synchronized(this.cachedViews) {
         // Views are collected only while the cache is empty, so a subclass that returns no views
         // is asked again on every call.
         if(this.cachedViews.size() == 0) {
            this.cachedViews.addAll(this.collectViews());
         }

         return this.cachedViews;
      }
   }
}
