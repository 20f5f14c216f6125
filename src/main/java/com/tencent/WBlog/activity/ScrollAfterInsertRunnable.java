/*
 * After messages are inserted, selects the row one past mListFristPos + messages.size() and gives
 * the list touch focus.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class ScrollAfterInsertRunnable
  implements Runnable
{
  final ConversationActivity activity;
  final ArrayList messages;

  ScrollAfterInsertRunnable(ConversationActivity activity, ArrayList messages)
  {
    this.activity = activity;
    this.messages = messages;
  }

  @Override
  public void run()
  {
    // A null list skips the scroll. Example: first position 2 with 10 messages selects row 13 when
    // the adapter holds more than 12 rows.
    if ((this.messages != null) && (this.activity.mListFristPos + this.messages.size() < this.activity.mAdapter.getCount()))
    {
      this.activity.mMsgPage.getListView().requestFocusFromTouch();
      this.activity.mMsgPage.getListView().setSelection(1 + (this.activity.mListFristPos + this.messages.size()));
    }
  }
}
