/*
 * Runs 100 ms after PrivateMsgCallback adds a sent item. It selects the last row, calls
 * scrollToEnd and refreshes the adapter.
 */
package com.tencent.WBlog.activity;

class ScrollAfterSendRunnable
  implements Runnable
{
  final PrivateMsgCallback callback;

  ScrollAfterSendRunnable(PrivateMsgCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.activity.mMsgPage.getListView().setSelection(-1 + this.callback.activity.mAdapter.getCount());
    this.callback.activity.scrollToEnd();
    this.callback.activity.mAdapter.notifyDataSetChanged();
  }
}
