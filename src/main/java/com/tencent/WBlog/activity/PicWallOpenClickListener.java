package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.utils.DebugLog;

class PicWallOpenClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  PicWallOpenClickListener(SurroundingConditionActivity paramSurroundingConditionActivity)
  {
    this.activity = paramSurroundingConditionActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    DebugLog.logDebug("SurroundingConditionActivity", "[initContentView onClick]单击了微博墙...");
    // Opens the picture wall list with no extras, started through mContext rather than the
    // activity.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.mContext, PicWallListActivity.class);
    this.activity.mContext.startActivity(localIntent);
  }
}
