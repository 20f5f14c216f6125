/*
 * Rebuilds the emoji view with its recent entries, passing true only for landscape, so portrait
 * and undefined orientations both get the portrait layout.
 */
package com.tencent.WBlog.activity;

import android.content.res.Configuration;

class EmoViewOrientationRunnable
  implements Runnable
{
  final ConversationActivity activity;

  EmoViewOrientationRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mEmoView.setupWithRecent(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE);
  }
}
