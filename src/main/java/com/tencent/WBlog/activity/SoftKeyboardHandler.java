/*
 * Reacts to soft keyboard state messages like the ones SoftKeyboardListener sends, where what is 1
 * and arg1 is 1 when the keyboard opened.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class SoftKeyboardHandler extends Handler
{
  final ConversationActivity activity;

  SoftKeyboardHandler(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // When the keyboard opens, the emoji view shrinks and hides, and the keyboard flag is set.
      if (message.arg1 == 1)
      {
        this.activity.resetEmoViewHeight(false);
        this.activity.setEmoViewVisiblity(false);
        this.activity.isShowSoftkeyboard = true;
        break;
      }
      // When it closes, the emoji view height is restored only if needShowEmoView allows it.
      if (this.activity.needShowEmoView())
        this.activity.resetEmoViewHeight(true);
      this.activity.isShowSoftkeyboard = false;
      break;
    default:
      // Any other message code may restore the height but leaves isShowSoftkeyboard unchanged.
      if (this.activity.needShowEmoView())
        this.activity.resetEmoViewHeight(true);
      break;
    }
    super.handleMessage(message);
  }
}
