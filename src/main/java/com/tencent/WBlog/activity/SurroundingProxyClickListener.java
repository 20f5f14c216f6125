/*
 * Opens SurroundingProxyActivity from the surrounding screen with an explicit intent started
 * through the stored mContext and carrying no extras; this listener does not finish the current
 * screen.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class SurroundingProxyClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingProxyClickListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.mContext, SurroundingProxyActivity.class);
    this.activity.mContext.startActivity(localIntent);
  }
}
