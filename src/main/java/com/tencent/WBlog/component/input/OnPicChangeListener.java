/*
 * Callback for pictures added or removed by path, and for finishing.
 */
package com.tencent.WBlog.component.input;

public abstract interface OnPicChangeListener
{
  public abstract void onPicAdd(String path);

  public abstract void onPicFinish();

  public abstract void onPicRemove(String path);
}
