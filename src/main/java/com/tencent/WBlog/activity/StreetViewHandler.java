/*
 * Dispatches street view events to StreetViewActivity on the handler's thread: it requests
 * records, refreshes data and status, delivers thumbnails, swaps the contents of the street view
 * container and shows loading failures. Several cases check mLoading, so the failure view appears
 * only while the street view is still loading.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;

class StreetViewHandler extends Handler
{
  final StreetViewActivity activity;

  StreetViewHandler(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      this.activity.requestRecord();
      break;
    case 2:
      this.activity.updateData(2);
      break;
    case 4:
      this.activity.refreshStreetStatus();
      break;
    case 5:
      // obj is the bitmap from StreetThumbCallback, or null when the thumbnail failed.
      this.activity.endRequestThumb(msg.obj != null ? (Bitmap)msg.obj : null);
      break;
    case 6:
      this.activity.mAdapter.pauseStreetView();
      this.activity.mAdapter.setStreetViewVisible(false);
      this.activity.jump2LeavePage();
      break;
    case 7:
      // Clearing mLoading after showing the failure makes a later 7 or 12 do nothing, and makes a
      // later 10 show only the retry toast.
      if (this.activity.mLoading)
      {
        this.activity.mContainer.removeAllViews();
        this.activity.showStreetView(false, R.string.street_view_loading_failure_txt);
        this.activity.mLoading = false;
      }
      break;
    case 8:
      this.activity.showStreetView(false, R.string.street_view_loading_failure_txt);
      break;
    case 9:
      this.activity.onResponseNetError();
      break;
    case 10:
      if (this.activity.mLoading)
      {
        this.activity.showStreetView(false, R.string.street_view_loading_failure_txt);
        break;
      }
      this.activity.toast(R.string.street_view_loading_retry_tip);
      break;
    case 11:
      // obj must be a View, and it becomes the container's only child; a null obj shows the
      // failure text instead.
      if (msg.obj != null)
      {
        this.activity.mContainer.removeAllViews();
        this.activity.mContainer.addView((View)msg.obj);
        break;
      }
      this.activity.showStreetView(false, R.string.street_view_loading_failure_txt);
      break;
    case 12:
      // Shows the street view only while loading is still in progress.
      if (this.activity.mLoading)
        this.activity.showStreetView(true, -1);
      break;
    default:
      break;
    }
  }
}
