/*
 * ClickHandlerBase subclass for TravelGalleryActivity: handleClick reports click 240/2405 and then
 * calls startInputLeaveMsgActivity.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.weibo.stat.StatReporter;

class TravelInputLeaveMsgClickListener extends ClickHandlerBase
{
  final TravelGalleryActivity activity;

  TravelInputLeaveMsgClickListener(TravelGalleryActivity travelGalleryActivity, Context context)
  {
    // The Context goes to ClickHandlerBase, while the activity reference is kept separately for
    // the call.
    super(context);
    this.activity = travelGalleryActivity;
  }

  @Override
  public void handleClick(View view)
  {
    StatReporter.reportClick(240, 2405);
    this.activity.startInputLeaveMsgActivity();
  }
}
