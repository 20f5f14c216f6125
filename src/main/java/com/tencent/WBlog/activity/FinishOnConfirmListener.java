/*
 * Confirms leaving the conversation: it dismisses the dialog and then finishes the activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class FinishOnConfirmListener
  implements DialogInterface.OnClickListener
{
  final ConversationActivityV6 activity;

  FinishOnConfirmListener(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
