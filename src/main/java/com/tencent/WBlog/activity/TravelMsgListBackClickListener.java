/*
 * Click handler that finishes its TravelMsgListActivity, with the same effect as the close
 * listener for that activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TravelMsgListBackClickListener
  implements View.OnClickListener
{
  final TravelMsgListActivity activity;

  TravelMsgListBackClickListener(TravelMsgListActivity travelMsgListActivity)
  {
    this.activity = travelMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
