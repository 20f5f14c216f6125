/*
 * Callback with one method, onSelected, receiving two int values.
 */
package com.tencent.WBlog.component.input;

public abstract interface OnIndexPairListener
{
  public abstract void onSelected(int paramInt1, int paramInt2);
}
