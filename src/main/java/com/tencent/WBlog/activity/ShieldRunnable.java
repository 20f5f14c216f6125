/*
 * Stores the current session in the message manager's private-session cache, passing 1 when
 * mIsShield is set and 0 otherwise.
 */
package com.tencent.WBlog.activity;

class ShieldRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  ShieldRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.mApp.getMessageManager().addPrivateSessionCache(this.activity.mSessionId, this.activity.mIsShield ? 1 : 0);
  }
}
