/*
 * Handler that applies a finished image to its waiting ImageView. Each message's obj must be a
 * PendingImage, whose key is looked up in the media box's pendingImages map; a null map or an
 * unknown key is ignored.
 */
package com.tencent.WBlog.component.input;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class MediaImageHandler extends Handler
{
  final MicroBlogInputMediaBox mediaBox;

  MediaImageHandler(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void handleMessage(Message msg)
  {
    if (this.mediaBox.pendingImages != null)
    {
      PendingImage pendingImage = (PendingImage)msg.obj;
      if (this.mediaBox.pendingImages.containsKey(pendingImage.key))
      {
        ImageView imageView = this.mediaBox.pendingImages.get(pendingImage.key);
        imageView.setImageBitmap(pendingImage.bitmap);
        imageView.setPadding(0, 0, 0, 0);
        // Removing the key clears its padding work, and any later message with the same key is
        // ignored.
        this.mediaBox.pendingImages.remove(pendingImage.key);
      }
    }
  }
}
