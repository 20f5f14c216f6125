/*
 * Opens the picture wall list from the surrounding screen: each click logs a debug line and then
 * starts PicWallListActivity with an explicit intent through the activity's stored context.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.utils.DebugLog;

class PicWallOpenClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  PicWallOpenClickListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    DebugLog.logDebug("SurroundingConditionActivity", "[initContentView onClick]单击了微博墙...");
    Intent intent = new Intent();
    // No extras are added, so the wall list starts with only its class set.
    intent.setClass(this.activity.mContext, PicWallListActivity.class);
    this.activity.mContext.startActivity(intent);
  }
}
