/*
 * Empties the conversation's input field when it runs.
 */
package com.tencent.WBlog.activity;

class ClearInputRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  ClearInputRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mInput.setText("");
  }
}
