/*
 * Confirm listener that closes NewUserGuideActivity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class GuideFinishListener extends ConfirmListener
{
  final NewUserGuideActivity activity;

  GuideFinishListener(NewUserGuideActivity newUserGuideActivity)
  {
    this.activity = newUserGuideActivity;
  }

  public void onConfirm()
  {
    this.activity.finish();
  }
}
