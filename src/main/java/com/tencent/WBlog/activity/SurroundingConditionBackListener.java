package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingConditionBackListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingConditionBackListener(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  /**
   * Back button: like close, it only finishes this screen.
   */
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
