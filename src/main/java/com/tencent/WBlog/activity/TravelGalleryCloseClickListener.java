package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Closes the travel gallery with no further state change.
 */
class TravelGalleryCloseClickListener
  implements View.OnClickListener
{
  final TravelGalleryActivity activity;

  TravelGalleryCloseClickListener(TravelGalleryActivity paramTravelGalleryActivity)
  {
    this.activity = paramTravelGalleryActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
