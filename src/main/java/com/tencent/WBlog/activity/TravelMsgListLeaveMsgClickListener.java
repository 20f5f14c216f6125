/*
 * ClickHandlerBase subclass for TravelMsgListActivity whose handleClick reports click 240/2403 and
 * then calls the activity's startLeavMsgActivity, like the gallery's version but with a different
 * event id.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.weibo.stat.StatReporter;

class TravelMsgListLeaveMsgClickListener extends ClickHandlerBase
{
  final TravelMsgListActivity activity;

  TravelMsgListLeaveMsgClickListener(TravelMsgListActivity travelMsgListActivity, Context context)
  {
    super(context);
    this.activity = travelMsgListActivity;
  }

  @Override
  public void handleClick(View view)
  {
    StatReporter.reportClick(240, 2403);
    this.activity.startLeavMsgActivity();
  }
}
