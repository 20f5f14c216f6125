/*
 * Holds the display data for one list row: a key, a nesting level, title and subtitle text, an
 * icon resource, side paddings, enabled and visible flags, click and long-click handlers, and an
 * attached visibility listener. Every field is public, and each setter only assigns its field.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

public class AdapterItem2 {
   public ViewVisibilityListener attachment;
   public String key;
   public int level;
   public String tag;
   public String title;
   public String subtitle;
   public int iconResId;
   /**
    * Items start enabled unless a caller clears this.
    */
   public boolean enabled = true;
   public boolean visible;
   public int leftPadding;
   public int rightPadding;
   public View.OnClickListener clickListener;
   public View.OnLongClickListener longClickListener;

   public AdapterItem2(String key, int level) {
      this.key = key;
      this.level = level;
   }

   /**
    * Creates an item at level 0.
    */
   public AdapterItem2(String key) {
      this(key, 0);
   }

   public void setIconResId(int iconResId) {
      this.iconResId = iconResId;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setAttachment(ViewVisibilityListener visibilityListener) {
      this.attachment = visibilityListener;
   }
}
