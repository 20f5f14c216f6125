/*
 * Failure result posted as message 5002; intent is set only by deliverFailure.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

public class PictureFailure extends PictureResult
{
  public Intent intent;
  final PictureManager owner3;

  public PictureFailure(PictureManager picturemanager) {
    super(picturemanager);
    owner3 = picturemanager;
  }
}
