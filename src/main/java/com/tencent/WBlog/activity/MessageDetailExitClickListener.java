/*
 * Closes the message detail activity from a dialog button; every press finishes it, whatever the
 * which argument or the dialog passed in.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MessageDetailExitClickListener implements DialogInterface.OnClickListener {
  final MessageDetailActivityV6 activity;
  
  MessageDetailExitClickListener(MessageDetailActivityV6 detailActivity)
  {
    activity = detailActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
