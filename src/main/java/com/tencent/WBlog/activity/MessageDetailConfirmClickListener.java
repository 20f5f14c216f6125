/*
 * Dialog click listener that finishes the message detail activity on any button, without looking
 * at the dialog or at which button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MessageDetailConfirmClickListener implements DialogInterface.OnClickListener {
  final MessageDetailActivityV6 activity;
  
  MessageDetailConfirmClickListener(MessageDetailActivityV6 detailActivity)
  {
    activity = detailActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
