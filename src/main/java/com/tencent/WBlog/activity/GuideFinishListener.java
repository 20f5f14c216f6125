package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.base.ConfirmListener;

/**
 * Confirming closes the guide screen.
 */
class GuideFinishListener extends ConfirmListener
{
  final NewFeatureGuideActivity activity;

  GuideFinishListener(NewFeatureGuideActivity paramNewFeatureGuideActivity)
  {
    this.activity = paramNewFeatureGuideActivity;
  }

  public void onConfirm()
  {
    this.activity.finish();
  }
}
