/*
 * Keeps the caret position of mInput across focus changes by saving it in lastPosition when focus
 * is lost and restoring it when focus returns.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class InputFocusListener
  implements View.OnFocusChangeListener
{
  final ConversationActivityV6 activity;

  InputFocusListener(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus)
      this.activity.lastPosition = this.activity.mInput.getSelectionStart();
    // Restoring needs 0 <= lastPosition < length; with 5 characters and the caret saved at 5, the
    // default selection is kept.
    if ((hasFocus) && (this.activity.lastPosition >= 0) && (this.activity.lastPosition < this.activity.mInput.length()))
    {
      this.activity.mInput.setSelection(this.activity.lastPosition, this.activity.lastPosition);
      // Clears the field's selected state after the caret is placed.
      this.activity.mInput.setSelected(false);
    }
  }
}
