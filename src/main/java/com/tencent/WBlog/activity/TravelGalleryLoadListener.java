/*
 * DataLoader for TravelGalleryActivity that forwards load-more and refresh to the activity and
 * returns the activity's own boolean result.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class TravelGalleryLoadListener
  implements DataLoader
{
  final TravelGalleryActivity activity;

  TravelGalleryLoadListener(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public boolean loadmoreData()
  {
    return this.activity.doLoadMore();
  }

  @Override
  public boolean reflashData()
  {
    return this.activity.doRefresh();
  }
}
