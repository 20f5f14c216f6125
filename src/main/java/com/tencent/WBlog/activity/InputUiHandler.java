/*
 * Handler that applies panel changes to the input screen by message code. Code 1 reacts to a
 * resize, code 3 inflates the more-button panel from its stub, and code 4 shows that panel.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.component.input.DiscloseButtonController;

class InputUiHandler extends Handler
{
  final MicroblogNewInputV6 activity;

  InputUiHandler(MicroblogNewInputV6 activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // arg1 1 hides both the emoji and the more panels and toggles the edit box with true. Any
      // other arg1 toggles it with false, and only while the emoji panel is not visible.
      if (message.arg1 == 1)
      {
        this.activity.setEmoViewGone();
        this.activity.setBtnMoreViewGone();
        if (this.activity.mEditBox != null)
          this.activity.mEditBox.onPanelToggled(true);
        break;
      }
      if ((this.activity.mEditBox != null) && (this.activity.mEmoView != null) && (this.activity.mEmoView.getVisibility() != View.VISIBLE))
        this.activity.mEditBox.onPanelToggled(false);
      break;
    case 3:
    {
      // A ViewStub can be inflated only once, because inflate removes the stub from its parent, so
      // a second code-3 message cannot inflate it again.
      this.activity.mBtnMoreBox = new DiscloseButtonController(this.activity.mViewStubBtnMore.inflate());
      if (this.activity.mEditBox != null)
        this.activity.mEditBox.onPanelToggled(true);
      break;
    }
    case 4:
      // A code 4 that arrives before any code 3 finds mBtnMoreBox null, so only the edit box is
      // toggled.
      if (this.activity.mBtnMoreBox != null)
        this.activity.mBtnMoreBox.show();
      if (this.activity.mEditBox != null)
        this.activity.mEditBox.onPanelToggled(true);
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
