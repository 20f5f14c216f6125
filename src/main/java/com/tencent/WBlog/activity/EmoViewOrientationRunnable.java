package com.tencent.WBlog.activity;

/**
 * Reapplies the landscape layout to mEmoView from the activity's current orientation.
 */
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
    // Orientation 2 is landscape
    this.activity.mEmoView.setupWithRecent(this.activity.orientation == 2);
  }
}
