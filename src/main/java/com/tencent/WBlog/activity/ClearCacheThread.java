/*
 * Runnable started by ClearCacheCallback; on its own thread it only sends empty message 0 to the
 * activity's mHandler.
 */
package com.tencent.WBlog.activity;

class ClearCacheThread
  implements Runnable
{
  final ClearCacheCallback parent;

  ClearCacheThread(ClearCacheCallback clearCacheCallback)
  {
    this.parent = clearCacheCallback;
  }

  public void run()
  {
    this.parent.activity.mHandler.sendEmptyMessage(0);
  }
}
