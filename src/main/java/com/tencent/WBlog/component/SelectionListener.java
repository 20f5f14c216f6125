package com.tencent.WBlog.component;

/**
 * A one-method callback that hands an int height to onSelect.
 */
public abstract interface SelectionListener
{
  public abstract void onSelect(int height);
}
