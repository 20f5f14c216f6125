/*
 * Handler for TravelGalleryActivity that resets the states of the activity's mListView on every
 * message, ignoring the message's contents.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class TravelGalleryHandler extends Handler
{
  final TravelGalleryActivity activity;

  TravelGalleryHandler(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.activity.mListView.resetStates();
  }
}
