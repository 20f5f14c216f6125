/*
 * Exit-dialog callback for the input screen. Confirm calls totalExit, while cancel opens the
 * authorization page through IntentUtils and then finishes the screen.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ActionCallback;
import com.tencent.WBlog.utils.IntentUtils;

class InputExitCallback extends ActionCallback
{
  final MicroblogNewInputV6 activity;

  InputExitCallback(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onConfirmClicked()
  {
    this.activity.totalExit();
  }

  @Override
  public void onCancelClicked()
  {
    IntentUtils.openTencentWeiboAuth(this.activity);
    this.activity.finish();
  }
}
