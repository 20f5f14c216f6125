package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DismissDialogListener4
  implements DialogInterface.OnClickListener
{
  final MessageDetailActivityV6 activity;
  
  DismissDialogListener4(MessageDetailActivityV6 paramMessageDetailActivityV6)
  {
    this.activity = paramMessageDetailActivityV6;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any button just closes the dialog; nothing on the activity changes.
    paramDialogInterface.dismiss();
  }
}
