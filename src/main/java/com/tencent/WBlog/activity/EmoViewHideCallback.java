/*
 * Input-event callback that hides the emoji panel if it is shown, calls the edit box's
 * onPanelToggled with true, and hides the latest-picture popup.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.input.InputEventAdapter;

class EmoViewHideCallback extends InputEventAdapter
{
  final MicroblogNewInputV6 activity;

  EmoViewHideCallback(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onEvent()
  {
    if (this.activity.mEmoView.getVisibility() == View.VISIBLE)
    {
      this.activity.mEmoView.setVisibility(View.GONE);
    }
    this.activity.mEditBox.onPanelToggled(true);
    this.activity.hideLatestPicPop();
  }
}
