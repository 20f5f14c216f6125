/*
 * Hides the soft keyboard for mInput in ConversationActivityV6 when it runs, for example as a
 * delayed post.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.InputMethodUtils;

class ShowInputDelayRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  ShowInputDelayRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    InputMethodUtils.hideSoftInput(this.activity, this.activity.mInput);
  }
}
