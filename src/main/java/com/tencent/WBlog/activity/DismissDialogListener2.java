package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final ConversationActivityV6 activity;

  DismissDialogListener2(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Only dismisses the dialog; the activity stays open.
    dialog.dismiss();
  }
}
