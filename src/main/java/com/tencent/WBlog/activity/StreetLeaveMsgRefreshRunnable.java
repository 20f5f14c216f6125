/*
 * Tells the leave-message adapter that its data changed; it is wrapped as a Runnable so it can be
 * run on the UI thread.
 */
package com.tencent.WBlog.activity;

class StreetLeaveMsgRefreshRunnable
  implements Runnable
{
  final StreetLeaveMsgActivity activity;

  StreetLeaveMsgRefreshRunnable(StreetLeaveMsgActivity streetLeaveMsgActivity)
  {
    this.activity = streetLeaveMsgActivity;
  }

  @Override
  public void run()
  {
    this.activity.mAdapter.notifyDataSetChanged();
  }
}
