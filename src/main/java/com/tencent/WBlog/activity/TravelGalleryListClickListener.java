/*
 * Click handler that moves from the travel gallery to TravelMsgListActivity with the same gps, map
 * mode and from_blow flag, after reporting page event 9054.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.weibo.stat.StatReporter;

class TravelGalleryListClickListener
  implements View.OnClickListener
{
  final TravelGalleryActivity activity;

  TravelGalleryListClickListener(TravelGalleryActivity travelGalleryActivity)
  {
    this.activity = travelGalleryActivity;
  }

  @Override
  public void onClick(View view)
  {
    StatReporter.reportPage(this.activity, 9054);
    Intent localIntent = new Intent(this.activity, TravelMsgListActivity.class);
    localIntent.putExtra("gps", this.activity.gps);
    localIntent.putExtra("mode", this.activity.mapMode);
    localIntent.putExtra("from_blow", this.activity.fromBlow);
    // When blowCB is set it takes the intent and this activity is not finished here; otherwise the
    // intent is started and the gallery finishes.
    if (this.activity.blowCB != null)
    {
      this.activity.blowCB.forwardToActivity(localIntent, "weibo://t.qq.com/passthrough");
      return;
    }
    this.activity.startActivity(this.activity.getBackBtnStrResIntnet(localIntent));
    this.activity.finish();
  }
}
