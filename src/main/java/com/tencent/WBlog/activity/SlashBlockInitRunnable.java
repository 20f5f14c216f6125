/*
 * Resets the slash block area to an empty rectangle at (0, 0, 0, 0).
 */
package com.tencent.WBlog.activity;

import android.graphics.Rect;

import com.tencent.WBlog.utils.ViewUtils;

class SlashBlockInitRunnable
  implements Runnable
{
  final ConversationActivity activity;

  SlashBlockInitRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    int[] location = new int[2];
    ViewUtils.computeLocationInParent(this.activity.mEmoView, null, location);
    Rect rect = new Rect(0, 0, 0, 0);
    this.activity.setSlashBlockArea(rect);
  }
}
