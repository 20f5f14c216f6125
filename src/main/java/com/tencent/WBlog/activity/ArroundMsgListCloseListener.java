package com.tencent.WBlog.activity;

import android.view.View;

class ArroundMsgListCloseListener
  implements View.OnClickListener
{
  final ArroundTheWorldMsgListActivity activity;

  ArroundMsgListCloseListener(ArroundTheWorldMsgListActivity paramArroundTheWorldMsgListActivity)
  {
    this.activity = paramArroundTheWorldMsgListActivity;
  }

  /**
   * Closes the around-the-world list; no result is set here.
   */
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
