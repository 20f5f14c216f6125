package com.tencent.WBlog.component.input;

/**
 * Notified when a picture path is added or removed, and on finish.
 */
public abstract interface OnPicChangeListener
{
  public abstract void onPicAdd(String paramString);

  public abstract void onPicFinish();

  public abstract void onPicRemove(String paramString);
}
