/*
 * Ends a progress state on MyInfoEditActivity. It clears progressShowing, dismisses dialog 1 and
 * then sends empty message 0 to mHandler, in that order.
 */
package com.tencent.WBlog.activity;

class DismissProgressTask
  implements Runnable
{
  final MyInfoEditActivity activity;

  DismissProgressTask(MyInfoEditActivity myInfoEditActivity)
  {
    this.activity = myInfoEditActivity;
  }

  public void run()
  {
    this.activity.progressShowing = false;
    this.activity.dismissDialogInnternal(1);
    this.activity.mHandler.sendEmptyMessage(0);
  }
}
