/*
 * Finishes the message detail activity whenever the dialog it is attached to is dismissed, whether
 * by a button, by cancel or in code.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MessageDetailDismissListener implements DialogInterface.OnDismissListener {
  final MessageDetailActivityV6 activity;
  
  MessageDetailDismissListener(MessageDetailActivityV6 detailActivity)
  {
    activity = detailActivity;
  }
  
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    activity.finish();
  }
}
