/*
 * Starts a new refresh of the surrounding screen, making the loading view visible before doRefresh
 * runs.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SurroundingRefreshClickListener
  implements View.OnClickListener
{
  final SurroundingConditionActivity activity;

  SurroundingRefreshClickListener(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void onClick(View view)
  {
    // The loading view is hidden again by SurroundingConditionHandler, or by a failed location
    // batch in SurroundingLbsCallback.
    this.activity.mLoadingView.setVisibility(View.VISIBLE);
    this.activity.doRefresh();
  }
}
