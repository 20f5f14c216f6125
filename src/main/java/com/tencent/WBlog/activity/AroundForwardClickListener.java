/*
 * Click handler bound to an ArroundTheWorldMsgListActivity: each click reports page event 9053
 * through StatReporter and then calls the activity's forwardToGalley.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class AroundForwardClickListener
  implements View.OnClickListener
{
  final ArroundTheWorldMsgListActivity activity;

  AroundForwardClickListener(ArroundTheWorldMsgListActivity arroundTheWorldMsgListActivity)
  {
    this.activity = arroundTheWorldMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    StatReporter.reportPage(this.activity, 9053);
    this.activity.forwardToGalley();
  }
}
