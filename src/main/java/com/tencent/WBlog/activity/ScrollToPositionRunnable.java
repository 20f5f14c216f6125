/*
 * Selects the row at mListFristPos + messages.size() and gives the list touch focus.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class ScrollToPositionRunnable
  implements Runnable
{
  final ConversationActivity activity;
  final ArrayList messages;

  ScrollToPositionRunnable(ConversationActivity activity, ArrayList messages)
  {
    this.activity = activity;
    this.messages = messages;
  }

  @Override
  public void run()
  {
    // This runs only when the list is not null and the target row exists. Example: 5 + 10 selects
    // row 15 when the count is 16 or more.
    if ((this.messages != null) && (this.activity.mListFristPos + this.messages.size() < this.activity.mAdapter.getCount()))
    {
      this.activity.mMsgPage.getListView().requestFocusFromTouch();
      this.activity.mMsgPage.getListView().setSelection(this.activity.mListFristPos + this.messages.size());
    }
  }
}
