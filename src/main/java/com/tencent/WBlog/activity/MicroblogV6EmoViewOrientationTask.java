/*
 * Runnable that sets up the emoji panel for the current orientation. Portrait inflates its layout,
 * and any other orientation sets it up with recent items.
 */
package com.tencent.WBlog.activity;

import android.content.res.Configuration;

class MicroblogV6EmoViewOrientationTask
  implements Runnable
{
  final MicroblogNewInputV6 activity;

  MicroblogV6EmoViewOrientationTask(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      this.activity.mEmoView.inflateLayout();
    else
      this.activity.mEmoView.setupWithRecent(true);
  }
}
