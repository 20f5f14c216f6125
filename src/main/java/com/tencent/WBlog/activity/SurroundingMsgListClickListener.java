package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class SurroundingMsgListClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingMsgListClickListener(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Same pattern: an extras-free intent to the message list, started through mContext.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.mContext, SurroundingMsgListActivity.class);
    this.activity.mContext.startActivity(localIntent);
  }
}
