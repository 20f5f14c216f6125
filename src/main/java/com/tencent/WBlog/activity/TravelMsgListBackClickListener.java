package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The back button closes the travel message list, the same as close.
 */
class TravelMsgListBackClickListener
  implements View.OnClickListener
{
  final TravelMsgListActivity activity;

  TravelMsgListBackClickListener(TravelMsgListActivity paramTravelMsgListActivity)
  {
    this.activity = paramTravelMsgListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
