/*
 * Turns size changes of the observed layout into soft keyboard state messages for mInputHandler. A
 * shrinking height also records the keyboard height and scrolls to the last message.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.component.SizeChangeListener;

class SoftKeyboardListener
  implements SizeChangeListener
{
  final ConversationActivity activity;

  SoftKeyboardListener(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    int state = 1;
    Message message = new Message();
    message.what = ConversationActivity.softkeyBoardMsg;
    // Nothing is sent unless softkeyBoardMsg is 1, or on the first layout, when oldHeight is 0.
    if ((ConversationActivity.softkeyBoardMsg == 1) && (oldHeight != 0))
    {
      // A shrinking height means the soft keyboard was shown (1), otherwise hidden (2)
      if (height < oldHeight)
      {
        // The height is recorded only while it still equals a default emoji height. Example: 1200
        // to 700 stores 500, and later shrinks keep that value.
        if ((this.activity.mSoftKeyboardHeight == this.activity.mDefaultVEmoHeight) || (this.activity.mSoftKeyboardHeight == this.activity.mDefaultHEmoHeight))
          this.activity.mSoftKeyboardHeight = (oldHeight - height);
        if (this.activity.mAdapter.getCount() > 0)
          this.activity.mMsgPage.getListView().setSelectionFromTop(-1 + this.activity.mAdapter.getCount(), -500);
      }
      else
        state = 2;
      message.arg1 = state;
      this.activity.mInputHandler.sendMessage(message);
    }
  }
}
