/*
 * Selects the last row of the message list and then calls scrollToEnd; with an empty adapter the
 * selection is -1.
 */
package com.tencent.WBlog.activity;

class ScrollToBottomRunnable
  implements Runnable
{
  final ConversationActivity activity;

  ScrollToBottomRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mMsgPage.getListView().setSelection(this.activity.mAdapter.getCount() - 1);
    this.activity.scrollToEnd();
  }
}
