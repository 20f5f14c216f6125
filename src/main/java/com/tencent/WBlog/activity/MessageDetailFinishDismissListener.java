/*
 * Dismiss listener that ends the message detail activity each time its dialog goes away,
 * regardless of which action caused the dismissal.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MessageDetailFinishDismissListener implements DialogInterface.OnDismissListener {
  final MessageDetailActivityV6 activity;
  
  MessageDetailFinishDismissListener(MessageDetailActivityV6 detailActivity)
  {
    activity = detailActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    activity.finish();
  }
}
