/*
 * Applies the same slash-to-close rule as the layout listener, but measures against the activity's
 * root view: a direction-6 gesture longer than a quarter of root's width calls forcefinish, but
 * only while isSlashFinishCalled is still false.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.OnSlashListener;

class TextSizeSlashListener
  implements OnSlashListener
{
  final TextSizeSetActivity activity;

  TextSizeSlashListener(TextSizeSetActivity textSizeSetActivity)
  {
    this.activity = textSizeSetActivity;
  }

  @Override
  public boolean onSlash(float distance, float velocity, int direction)
  {
    if ((direction == 6) && (distance > this.activity.root.getWidth() / 4) && (!this.activity.isSlashFinishCalled))
    {
      this.activity.isSlashFinishCalled = true;
      this.activity.forcefinish();
      return true;
    }
    return false;
  }
}
