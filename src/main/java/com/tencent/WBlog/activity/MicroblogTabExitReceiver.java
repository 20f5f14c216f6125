/*
 * Broadcast receiver that finishes the tab screen when the broadcast's EXIST_NUM extra equals the
 * app's current exitNum.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MicroblogTabExitReceiver extends BroadcastReceiver
{
  final MicroblogTab tab;

  MicroblogTabExitReceiver(MicroblogTab microblogTab)
  {
    super();
    this.tab = microblogTab;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing extra defaults to 0, so such a broadcast matches only when exitNum is 0.
    if (intent.getIntExtra("com.tencent.WBlog.EXIST_NUM", 0) == this.tab.mApp.exitNum)
      this.tab.finish();
  }
}
