/*
 * Runnable that starts the TravelGalleryActivity's sucAni animation on its throuhr_icon view.
 */
package com.tencent.WBlog.activity;

class TravelGalleryAnimRunnable
  implements Runnable
{
  final TravelGalleryActivity activity;

  TravelGalleryAnimRunnable(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void run()
  {
    this.activity.throuhr_icon.startAnimation(this.activity.sucAni);
  }
}
