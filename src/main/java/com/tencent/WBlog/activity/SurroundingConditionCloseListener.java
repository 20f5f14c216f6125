package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingConditionCloseListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingConditionCloseListener(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  /**
   * Close button: finishes this screen and sets no result of its own.
   */
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
