/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class ShieldRemindCancelListener
  implements DialogInterface.OnClickListener
{
  final MessageDetailActivityV6 activity;
  
  ShieldRemindCancelListener(MessageDetailActivityV6 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
