/*
 * Callback interface with a single notification for when the skin changes.
 */
package com.tencent.WBlog.skin;

public abstract interface SkinChangeListener
{
  public abstract void onSkinChanged();
}
