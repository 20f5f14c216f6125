/*
 * Runnable that prepares pictures for the input screen. It either shows a cached network thumbnail
 * or starts downloading it, and it may offer the newest gallery photo as a suggestion. Results
 * reach the screen through picHandler as message 256, which the input message handler turns into
 * an attached image, and message 262, which it turns into the suggestion popup.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.PicItem;
import com.tencent.WBlog.cache.userconfig.UserConfig;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.utils.FileUtils;

class LatestPicLoadTask
  implements Runnable
{
  final MicroblogNewInputV6 activity;

  LatestPicLoadTask(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.mCurrentMsg.picNetThumbPaths.size() > 0)
    {
      String thumbPath = this.activity.mCurrentMsg.picNetThumbPaths.get(0);
      // Only the first network thumbnail is considered. If it is cached, message 256 carries its
      // URL. Otherwise loadImage fetches it for cache type 8, and no message is sent from here.
      if (FileUtils.fileExists(this.activity.mApp.getRemoteResourceManager().cacheForType(8).getCachePath(thumbPath)))
      {
        Message localMessage = Message.obtain();
        localMessage.what = 256;
        localMessage.obj = thumbPath;
        this.activity.picHandler.sendMessage(localMessage);
      }
      else
      {
        this.activity.mApp.getRemoteResourceManager().loadImage(thumbPath, 8);
      }
    }
    int i = this.activity.mCurrentMsg.picRootPaths.size();
    // A gallery suggestion needs the full layout, no network thumbnails and fewer than 9 attached
    // pictures, so 8 still qualifies and 9 does not. For an opened draft it also needs an empty
    // video path.
    if ((!this.activity.usingSimpleLayout) && (this.activity.mCurrentMsg.picNetThumbPaths.size() <= 0) && (i < 9) && ((!this.activity.isOpenDraft()) || (TextUtils.isEmpty(this.activity.mCurrentMsg.videoPath))))
    {
      String[] imagePaths = FileUtils.queryImagePaths(this.activity.mContext, true);
      if ((imagePaths != null) && (imagePaths.length > 0) && (imagePaths[0] != null) && (FileUtils.isFreshImage(imagePaths[0])))
      {
        UserConfig userConfig = new UserConfig();
        // each picture is offered only once
        if (!userConfig.getFlag(imagePaths[0]))
        {
          // The flag is stored before the message is built, so the photo counts as offered even if
          // the popup is never shown.
          userConfig.setFlag(imagePaths[0], true);
          Message localMessage = Message.obtain();
          localMessage.what = 262;
          // The target size is twice the popup width dimension, and the image is crop-scaled to a
          // square. For example, a width of 60 px decodes to 120 by 120.
          int j = 2 * (int)this.activity.getResources().getDimension(R.dimen.input_v6_lastest_pic_width);
          Bitmap bitmap = ImageUtils.decodeScaledBitmap(imagePaths[0], j, j, ImageUtils.ScaleType.CROP);
          PicItem picItem = new PicItem();
          picItem.bitmap = bitmap;
          picItem.path = imagePaths[0];
          localMessage.obj = picItem;
          this.activity.picHandler.sendMessageDelayed(localMessage, 200L);
        }
      }
    }
  }
}
