/*
 * Back button handler for the surrounding screen that finishes the activity on each click, saving
 * no state and setting no result.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingConditionBackListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingConditionBackListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
