/*
 * Hides the soft keyboard for mInput in ConversationActivity when it runs on a handler.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.InputMethodUtils;

class ShowInputRunnable
  implements Runnable
{
  final ConversationActivity activity;

  ShowInputRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    InputMethodUtils.hideSoftInput(this.activity, this.activity.mInput);
  }
}
