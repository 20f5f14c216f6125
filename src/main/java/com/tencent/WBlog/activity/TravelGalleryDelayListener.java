/*
 * Finished callback that sends an empty message 0 to the activity's mHandler 1500 ms after the
 * finished event.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.FinishedCallback;

class TravelGalleryDelayListener
  implements FinishedCallback
{
  final TravelGalleryActivity activity;

  TravelGalleryDelayListener(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void onFinished()
  {
    this.activity.mHandler.sendEmptyMessageDelayed(0, 1500L);
  }
}
