package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.stat.StatReporter;

/**
 * Starts a fast post that shares the current travel location.
 */
class TravelMsgListShareClickListener extends ClickHandlerBase
{
  final TravelMsgListActivity activity;

  TravelMsgListShareClickListener(TravelMsgListActivity paramTravelMsgListActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramTravelMsgListActivity;
  }

  @Override
  public void handleClick(View paramView)
  {
    StatReporter.reportClick(240, 2402);
    // gps must be non-null here; its address, coordinates and merchant name are copied into the
    // share info.
    PostMsgAttachItemV2 localPostMsgAttachItemV2 = new PostMsgAttachItemV2();
    ShareInfo localShareInfo = new ShareInfo();
    // tagNo is fixed at 5 for every travel share.
    localShareInfo.tagNo = 5;
    localShareInfo.travellingAddress = this.activity.gps.Address;
    localShareInfo.travellingLatitude = this.activity.gps.Latitude;
    localShareInfo.travellingLongitude = this.activity.gps.Longitude;
    localShareInfo.travellingName = this.activity.gps.MchtName;
    localPostMsgAttachItemV2.shareInf = localShareInfo;
    FastSendActivity.startNoScrollGpsFastSendActivity(this.activity, localPostMsgAttachItemV2);
  }
}
