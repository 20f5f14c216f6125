/*
 * Forwards street thumbnail results to the activity's handler as message 5, which
 * StreetViewHandler maps to endRequestThumb with the bitmap, or with null on failure.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.street.StreetThumbListener;

class StreetThumbCallback
  implements StreetThumbListener
{
  final StreetViewActivity activity;

  StreetThumbCallback(StreetViewActivity streetViewActivity)
  {
    this.activity = streetViewActivity;
  }

  @Override
  public void onGetThumb(Bitmap paramBitmap)
  {
    // A null bitmap on the success path sends nothing at all, unlike onGetThumbFail.
    if (paramBitmap != null)
    {
      Message message = new Message();
      message.what = 5;
      message.obj = paramBitmap;
      // Removing queued 5 messages first leaves at most one result pending, so only the newest
      // result reaches the handler.
      this.activity.mHandler.removeMessages(5);
      this.activity.mHandler.sendMessage(message);
    }
  }

  @Override
  public void onGetThumbFail()
  {
    Message message = new Message();
    message.what = 5;
    message.obj = null;
    this.activity.mHandler.removeMessages(5);
    this.activity.mHandler.sendMessage(message);
  }
}
