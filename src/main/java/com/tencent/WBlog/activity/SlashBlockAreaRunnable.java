/*
 * Measures where the emoji view sits and passes that rectangle to setSlashBlockArea.
 */
package com.tencent.WBlog.activity;

import android.graphics.Rect;

import com.tencent.WBlog.utils.ViewUtils;

class SlashBlockAreaRunnable
  implements Runnable
{
  final ConversationActivity activity;

  SlashBlockAreaRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    int[] location = new int[2];
    ViewUtils.computeLocationInParent(this.activity.mEmoView, null, location);
    // Example: location (0, 800) and size 720x400 give Rect(0, 800, 720, 1200). Before layout the
    // width and height are 0, so the rectangle is empty.
    Rect rect = new Rect(location[0], location[1], location[0] + this.activity.mEmoView.getWidth(), location[1] + this.activity.mEmoView.getHeight());
    this.activity.setSlashBlockArea(rect);
  }
}
