/*
 * Worker task that converts a covers response with toCoverItems and saves the items into a
 * CoverCache built on the activity's app; it holds the callback only to reach that activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.CoverCache;
import com.tencent.weibo.cannon.GetOperatingCoversResponse;

class CacheCoversRunnable
  implements Runnable
{
  final BgSelectResponseCallback callback;
  final GetOperatingCoversResponse response;

  CacheCoversRunnable(BgSelectResponseCallback callback, GetOperatingCoversResponse response)
  {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run()
  {
    new CoverCache(this.callback.activity.mApp).saveCovers(CoverCache.toCoverItems(this.response));
  }
}
