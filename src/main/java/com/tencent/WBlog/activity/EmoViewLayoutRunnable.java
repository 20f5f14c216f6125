package com.tencent.WBlog.activity;

import android.content.res.Configuration;

/**
 * Sets mEmoView to landscape when the activity orientation is landscape, otherwise to portrait.
 */
class EmoViewLayoutRunnable
  implements Runnable
{
  final ConversationActivity activity;

  EmoViewLayoutRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mEmoView.setupWithRecent(this.activity.orientation == Configuration.ORIENTATION_LANDSCAPE);
  }
}
