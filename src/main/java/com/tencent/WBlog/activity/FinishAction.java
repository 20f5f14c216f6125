package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

/**
 * Closes the edit screen as soon as the tip reports it is shown.
 */
class FinishAction extends TipListenerAdapter
{
  final MyInfoEditActivity activity;

  FinishAction(MyInfoEditActivity paramMyInfoEditActivity)
  {
    this.activity = paramMyInfoEditActivity;
  }

  public void onShow()
  {
    this.activity.finish();
  }
}
