package com.tencent.WBlog.activity;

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
    // 0 is View.VISIBLE and 8 is View.GONE.
    if (this.activity.mEmoView.getVisibility() == 0)
    {
      this.activity.mEmoView.setVisibility(8);
    }
    // The panel is marked shown whether or not the emoji view was visible.
    this.activity.mEditBox.onPanelToggled(true);
    this.activity.hideLatestPicPop();
  }
}
