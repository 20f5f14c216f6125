package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingMsgListCloseListener
  implements View.OnClickListener
{
  final SurroundingMsgListActivity activity;

  SurroundingMsgListCloseListener(SurroundingMsgListActivity paramSurroundingMsgListActivity)
  {
    this.activity = paramSurroundingMsgListActivity;
  }

  /**
   * Closes the nearby message list; nothing is passed back here.
   */
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
