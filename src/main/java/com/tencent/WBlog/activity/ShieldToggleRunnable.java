/*
 * Removes the mAcc entry from the message manager's private-session cache, passing 1 when
 * mIsShield is set and 0 otherwise.
 */
package com.tencent.WBlog.activity;

class ShieldToggleRunnable implements Runnable
{
  final ConversationActivity activity;

  ShieldToggleRunnable(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mApp.getMessageManager().removePrivateSessionCache(this.activity.mAcc, this.activity.mIsShield ? 1 : 0);
  }
}
