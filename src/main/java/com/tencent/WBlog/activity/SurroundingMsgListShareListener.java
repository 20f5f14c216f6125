/*
 * Leaves the surrounding message list for its gallery: a click reports a page statistic, opens the
 * gallery for the activity's mGps location, then closes the list with finishLeft.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class SurroundingMsgListShareListener
  implements View.OnClickListener
{
  final SurroundingMsgListActivity activity;

  SurroundingMsgListShareListener(SurroundingMsgListActivity surroundingMsgListActivity)
  {
    this.activity = surroundingMsgListActivity;
  }

  @Override
  public void onClick(View v)
  {
    StatReporter.reportPage(this.activity, 2301);
    IntentUtils.openSurroundingMsgGallery(this.activity, this.activity.mGps);
    // The list is finished only after the gallery launch has been requested.
    this.activity.finishLeft();
  }
}
