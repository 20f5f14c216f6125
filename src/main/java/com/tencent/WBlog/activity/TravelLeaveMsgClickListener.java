/*
 * ClickHandlerBase subclass for TravelGalleryActivity: handleClick reports click 240/2406 and then
 * calls startLeavMsgActivity, differing from the input variant only in event id and method.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.weibo.stat.StatReporter;

class TravelLeaveMsgClickListener extends ClickHandlerBase
{
  final TravelGalleryActivity activity;

  TravelLeaveMsgClickListener(TravelGalleryActivity travelGalleryActivity, Context context)
  {
    super(context);
    this.activity = travelGalleryActivity;
  }

  @Override
  public void handleClick(View view)
  {
    StatReporter.reportClick(240, 2406);
    this.activity.startLeavMsgActivity();
  }
}
