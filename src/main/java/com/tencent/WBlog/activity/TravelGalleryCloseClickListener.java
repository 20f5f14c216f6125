/*
 * Click handler that finishes its TravelGalleryActivity directly, without going through blowCB or
 * reporting a statistic.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TravelGalleryCloseClickListener
  implements View.OnClickListener
{
  final TravelGalleryActivity activity;

  TravelGalleryCloseClickListener(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
