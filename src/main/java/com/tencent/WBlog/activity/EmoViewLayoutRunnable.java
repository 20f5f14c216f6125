package com.tencent.WBlog.activity;

/**
 * Sets mEmoView to landscape when the activity orientation is 2, otherwise to portrait.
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
    // Orientation 2 is landscape
    this.activity.mEmoView.setupWithRecent(this.activity.orientation == 2);
  }
}
