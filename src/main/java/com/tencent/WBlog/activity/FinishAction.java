/*
 * Tip listener that finishes MyInfoEditActivity as soon as the tip is shown.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class FinishAction extends TipListenerAdapter
{
  final MyInfoEditActivity activity;

  FinishAction(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void onShow()
  {
    this.activity.finish();
  }
}
