/*
 * Moves the list selection to the row messages.size() rows after the activity's saved first
 * position. It reaches the activity through the AccountViewHolder it holds.
 */
package com.tencent.WBlog.activity;

import java.util.ArrayList;

class ListFocusScroller implements Runnable
{
  final AccountViewHolder callback;
  final ArrayList messages;

  ListFocusScroller(AccountViewHolder callback, ArrayList messages)
  {
    this.callback = callback;
    this.messages = messages;
  }

  @Override
  public void run()
  {
    // Example: mListFristPos 3 with 20 messages selects row 23, but only if the adapter has more
    // than 23 rows.
    if (this.callback.activity.mListFristPos + this.messages.size() < this.callback.activity.mAdapter.getCount())
    {
      this.callback.activity.mMsgPage.getListView().requestFocusFromTouch();
      this.callback.activity.mMsgPage.getListView().setSelection(this.callback.activity.mListFristPos + this.messages.size());
    }
  }
}
