/*
 * Callback with a single method, called once a cache cleanup has finished.
 */
package com.tencent.WBlog.activity;

public abstract interface CleanCallback
{
  public abstract void onFinished();
}
