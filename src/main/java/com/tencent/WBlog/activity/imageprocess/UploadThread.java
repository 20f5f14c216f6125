/*
 * Worker thread that passes the image path, filter effect, normalized crop rect and rotation to
 * ImageUtils.cropAndSaveImage, stores the returned path on the activity, and reports to
 * viewUpdateHandler: 500 after a non-empty path, 300 for an empty path, an out-of-memory error or
 * any exception.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.graphic.ImageUtils;

class UploadThread extends Thread
{
  final CropPhotoProcessActivity activity;

  UploadThread(CropPhotoProcessActivity cropPhotoProcessActivity)
  {
    this.activity = cropPhotoProcessActivity;
  }

  @Override
  public void run()
  {
    try
    {
      this.activity.uploadPicPath = ImageUtils.cropAndSaveImage(this.activity.imagePath, this.activity.filter.getEffect(), this.activity.imageview.getNormalizedCropRect(), this.activity.currentDegree);
      if (TextUtils.isEmpty(this.activity.uploadPicPath))
      {
        Message message = this.activity.viewUpdateHandler.obtainMessage(300);
        this.activity.viewUpdateHandler.sendMessage(message);
        return;
      }
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      // OutOfMemoryError is an Error, not an Exception, so it needs this clause to still send 300.
      Message localMessage2 = this.activity.viewUpdateHandler.obtainMessage(300);
      this.activity.viewUpdateHandler.sendMessage(localMessage2);
      return;
    }
    catch (Exception localException)
    {
      Message localMessage1 = this.activity.viewUpdateHandler.obtainMessage(300);
      this.activity.viewUpdateHandler.sendMessage(localMessage1);
      return;
    }
    Message message = this.activity.viewUpdateHandler.obtainMessage(500);
    this.activity.viewUpdateHandler.sendMessage(message);
  }
}
