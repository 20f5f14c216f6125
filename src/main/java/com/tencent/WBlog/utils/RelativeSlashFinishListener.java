/*
 * Slash listener that finishes its host activity when the relative layout is slashed far enough.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;

import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.SlashableRelativeLayout;

final class RelativeSlashFinishListener
  implements OnSlashListener
{
  final Activity activity;
  final SlashableRelativeLayout layout;

  RelativeSlashFinishListener(SlashableRelativeLayout slashLayout, Activity hostActivity)
  {
    this.layout = slashLayout;
    this.activity = hostActivity;
  }

  /**
   * getWidth() / 4 is integer division, so a 402-pixel-wide layout needs dx above 100.
   * ViewUtils.slashFinished is shared with the linear-layout listener, so while it stays true
   * neither finishes an activity; true is returned only when one is finished.
   */
  @Override
  public boolean onSlash(float dx, float dy, int direction)
  {
    // finish the activity once when slashed far enough in direction 6
    if ((direction == 6) && (dx > this.layout.getWidth() / 4) && (!ViewUtils.slashFinished))
    {
      ViewUtils.slashFinished = true;
      this.activity.finish();
      return true;
    }
    return false;
  }
}
