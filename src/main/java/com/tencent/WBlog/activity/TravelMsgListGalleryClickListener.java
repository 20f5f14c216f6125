/*
 * Click handler that moves from the travel message list to TravelGalleryActivity for the same gps
 * and map type, marking the intent with from_blowmsg=true after reporting page event 9053.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class TravelMsgListGalleryClickListener
  implements View.OnClickListener
{
  final TravelMsgListActivity activity;

  TravelMsgListGalleryClickListener(TravelMsgListActivity travelMsgListActivity)
  {
    this.activity = travelMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    StatReporter.reportPage(this.activity, 9053);
    Intent localIntent = new Intent(this.activity, TravelGalleryActivity.class);
    localIntent.putExtra("gps", this.activity.gps);
    localIntent.putExtra("from_blowmsg", true);
    localIntent.putExtra("mode", this.activity.mapType);
    // With blowCB set, the intent is handed to forwardToActivity together with passthrough_picmode
    // and this list stays open; otherwise it starts directly and the list finishes.
    if (this.activity.blowCB != null)
    {
      this.activity.blowCB.forwardToActivity(localIntent, "passthrough_picmode");
      return;
    }
    this.activity.startActivity(this.activity.getBackBtnStrResIntnet(localIntent));
    this.activity.finish();
  }
}
