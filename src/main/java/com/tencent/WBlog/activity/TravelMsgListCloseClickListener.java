/*
 * Click handler that finishes its TravelMsgListActivity directly, bypassing blowCB, with the same
 * effect as the back listener.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class TravelMsgListCloseClickListener
  implements View.OnClickListener
{
  final TravelMsgListActivity activity;

  TravelMsgListCloseClickListener(TravelMsgListActivity travelMsgListActivity)
  {
    this.activity = travelMsgListActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
