/*
 * Loads each of the image area's paths as a downsampled RGB_565 bitmap and posts it to the area's
 * handler as message 256, with an ImageBitmapHolder pairing the bitmap with its index. Once the
 * loop ends, a list of fewer than nine paths also gets message 257 carrying the next free index.
 * sendMessage queues every result on the handler's thread, so the decoding in run can happen
 * elsewhere. A null path list posts nothing at all.
 */
package com.tencent.WBlog.component.input;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.DebugLog;

class ImageLoadRunnable
  implements Runnable
{
  final NewInputImgAreaV6 imgArea;

  ImageLoadRunnable(NewInputImgAreaV6 imgArea)
  {
    this.imgArea = imgArea;
  }

  public void run()
  {
    if (this.imgArea.imagePaths != null)
    {
      int i = 0;
      while (i < this.imgArea.imagePaths.size())
      {
        // The third argument is maxImageSize squared; for example, a size of 200 gives 40000.
        Bitmap bitmap = ImageUtils.loadSampledBitmapRgb565(this.imgArea.imagePaths.get(i), NewInputImgAreaV6.maxImageSize, NewInputImgAreaV6.maxImageSize * NewInputImgAreaV6.maxImageSize);
        Message message = Message.obtain();
        message.what = 256;
        ImageBitmapHolder imageBitmapHolder = new ImageBitmapHolder();
        imageBitmapHolder.bitmap = bitmap;
        imageBitmapHolder.index = i;
        message.obj = imageBitmapHolder;
        this.imgArea.handler.sendMessage(message);
        if (DebugLog.isDebugMode())
          DebugLog.logDebug("NewInputImgAreaV6", "[setFinishLocalImages]  pos:".concat(String.valueOf(i)));
        i++;
      }
      // Fewer than nine images: post a placeholder message for the next slot
      if (i < 9)
      {
        Message message = Message.obtain();
        message.what = 257;
        ImageBitmapHolder imageBitmapHolder = new ImageBitmapHolder();
        imageBitmapHolder.index = i;
        message.obj = imageBitmapHolder;
        this.imgArea.handler.sendMessage(message);
      }
    }
  }
}
