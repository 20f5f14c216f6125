/*
 * Closes a TextSizeSetActivity on a slash gesture in direction 6 that is longer than a quarter of
 * the given layout's width, guarded by the activity's isSlashFinishCalled flag.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.SlashableLinearLayout;

class TextSizeLayoutSlashListener
  implements OnSlashListener
{
  final TextSizeSetActivity activity;
  final SlashableLinearLayout layout;

  TextSizeLayoutSlashListener(TextSizeSetActivity textSizeSetActivity, SlashableLinearLayout slashableLinearLayout)
  {
    this.activity = textSizeSetActivity;
    this.layout = slashableLinearLayout;
  }

  @Override
  public boolean onSlash(float distance, float velocity, int direction)
  {
    // The width is divided as an int: a 410-pixel layout gives 102, so a distance of 102.5
    // triggers and 102.0 does not.
    if ((direction == 6) && (distance > this.layout.getWidth() / 4) && (!this.activity.isSlashFinishCalled))
    {
      this.activity.isSlashFinishCalled = true;
      this.activity.forcefinish();
      return true;
    }
    return false;
  }
}
