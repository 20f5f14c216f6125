/*
 * Message payload that pairs a decoded bitmap with the key MediaImageHandler uses to find its
 * waiting ImageView.
 */
package com.tencent.WBlog.component.input;

import android.graphics.Bitmap;

class PendingImage
{
  public Bitmap bitmap;
  public String key;
  final MicroBlogInputMediaBox mediaBox;

  PendingImage(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }
}
