/*
 * Runs two surrounding screen updates from messages: 1 redraws the screen with refreshUI once
 * SurroundingConditionMsgCallback has stored nearby data, and 2 starts the more-messages
 * animation.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SurroundingConditionHandler extends Handler
{
  final SurroundingConditionActivity activity;

  SurroundingConditionHandler(SurroundingConditionActivity surroundingConditionActivity)
  {
    this.activity = surroundingConditionActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // Loading is hidden before the UI refresh.
      if (this.activity.mLoadingView.getVisibility() == View.VISIBLE)
        this.activity.mLoadingView.setVisibility(View.GONE);
      this.activity.refreshUI();
      break;
    case 2:
      // The isRunning check stops repeated 2 messages from restarting an animation that is already
      // playing.
      if ((this.activity.mMoreMsgDrawable != null) && (!this.activity.mMoreMsgDrawable.isRunning()))
        this.activity.mMoreMsgDrawable.start();
      break;
    default:
      break;
    }
  }
}
