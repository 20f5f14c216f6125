/*
 * Callback invoked by ImagePageClickListener when a page's content view is tapped.
 */
package com.tencent.WBlog.adapter;

public abstract interface ItemTapListener
{
  public abstract void onTap();
}
