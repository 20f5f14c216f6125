package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.street.StreetThumbListener;

class StreetThumbCallback
  implements StreetThumbListener
{
  final StreetViewActivity activity;

  StreetThumbCallback(StreetViewActivity paramStreetViewActivity)
  {
    this.activity = paramStreetViewActivity;
  }

  @Override
  public void onGetThumb(Bitmap paramBitmap)
  {
    // A null bitmap sends nothing here; only onGetThumbFail sends a null result.
    if (paramBitmap != null)
    {
      Message localMessage = new Message();
      localMessage.what = 5;
      localMessage.obj = paramBitmap;
      // Dropping pending 5s first leaves only the newest thumb result queued.
      this.activity.mHandler.removeMessages(5);
      this.activity.mHandler.sendMessage(localMessage);
    }
  }

  @Override
  public void onGetThumbFail()
  {
    Message localMessage = new Message();
    localMessage.what = 5;
    localMessage.obj = null;
    this.activity.mHandler.removeMessages(5);
    this.activity.mHandler.sendMessage(localMessage);
  }
}
