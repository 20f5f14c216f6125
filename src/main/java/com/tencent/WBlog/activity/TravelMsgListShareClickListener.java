/*
 * Shares the current travel location through the GPS fast-send screen. Each handled click reports
 * click 240/2402, copies the activity's gps address, latitude, longitude and MchtName into a
 * ShareInfo with tagNo 5, attaches it to a new PostMsgAttachItemV2 and passes that to
 * startNoScrollGpsFastSendActivity.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.stat.StatReporter;

class TravelMsgListShareClickListener extends ClickHandlerBase
{
  final TravelMsgListActivity activity;

  TravelMsgListShareClickListener(TravelMsgListActivity travelMsgListActivity, Context context)
  {
    super(context);
    this.activity = travelMsgListActivity;
  }

  @Override
  public void handleClick(View view)
  {
    StatReporter.reportClick(240, 2402);
    PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.tagNo = 5;
    // The activity's gps must be set before a click, since every share field is read from it.
    shareInfo.travellingAddress = this.activity.gps.Address;
    shareInfo.travellingLatitude = this.activity.gps.Latitude;
    shareInfo.travellingLongitude = this.activity.gps.Longitude;
    shareInfo.travellingName = this.activity.gps.MchtName;
    localPostMsgAttachItemV2.shareInf = shareInfo;
    FastSendActivity.startNoScrollGpsFastSendActivity(this.activity, localPostMsgAttachItemV2);
  }
}
