/*
 * Holds per-request switches for the manager. They start enabled, with no forced reload and no
 * filter, and cacheKey starts null.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.graphic.RecyclableAnimationDrawable;

public class ImageRequestOptions
{
  public boolean enabled;
  public boolean forceReload;
  public RecyclableAnimationDrawable filter;
  public String cacheKey;
  final RemoteResourceManager manager;

  public ImageRequestOptions(RemoteResourceManager remoteResourceManager)
  {
    this.manager = remoteResourceManager;
    this.enabled = true;
    this.forceReload = false;
    this.filter = null;
  }
}
