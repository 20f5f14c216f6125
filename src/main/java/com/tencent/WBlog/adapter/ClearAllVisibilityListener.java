/*
 * Callback that asks its implementer to hide the clear-all view.
 */
package com.tencent.WBlog.adapter;

public abstract interface ClearAllVisibilityListener {
   public abstract void hideClearAllView();
}
