/*
 * Callback that receives the type of a tapped street-view bubble that is not a message bubble.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.component.streetview.StreetViewBubble.STREET_VIEW_BUBBLE_TYPE;

public abstract interface BubbleTapListener {
   public abstract void onBubbleTapped(STREET_VIEW_BUBBLE_TYPE bubbleType);
}
