/*
 * Callback told, through onSlipTo, which index a slipper has moved to.
 */
package com.tencent.WBlog.component;

public interface SlipListener {
   void onSlipTo(int index);
}
