package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message redraws the travel gallery list; the contents are ignored.
 */
class TravelGalleryHandler extends Handler
{
  final TravelGalleryActivity activity;

  TravelGalleryHandler(TravelGalleryActivity paramTravelGalleryActivity)
  {
    this.activity = paramTravelGalleryActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    this.activity.mListView.resetStates();
  }
}
