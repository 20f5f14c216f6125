package com.tencent.WBlog.component.input;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MediaImageHandler extends Handler
{
  final MicroBlogInputMediaBox mediaBox;

  MediaImageHandler(MicroBlogInputMediaBox paramMicroBlogInputMediaBox)
  {
    this.mediaBox = paramMicroBlogInputMediaBox;
  }

  public void handleMessage(Message paramMessage)
  {
    // Results arriving while pendingImages is null are dropped.
    if (this.mediaBox.pendingImages != null)
    {
      PendingImage localPendingImage = (PendingImage)paramMessage.obj;
      // Only keys still pending are applied; the key is removed after use, so a second message for
      // it is ignored.
      if (this.mediaBox.pendingImages.containsKey(localPendingImage.key))
      {
        ImageView localImageView = this.mediaBox.pendingImages.get(localPendingImage.key);
        localImageView.setImageBitmap(localPendingImage.bitmap);
        // Padding is cleared once the real bitmap is set.
        localImageView.setPadding(0, 0, 0, 0);
        this.mediaBox.pendingImages.remove(localPendingImage.key);
      }
    }
  }
}
