/*
 * Close button handler for the surrounding screen; like the back listener, it simply finishes the
 * activity and sets no result.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingConditionCloseListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingConditionCloseListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
