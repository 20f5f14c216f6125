/*
 * A dialog button handler for ConversationActivityV6 that acts on the dialog passed in, whichever
 * button index arrives; the stored activity is not read.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DeleteMsgCancelListener
  implements DialogInterface.OnClickListener
{
  final ConversationActivityV6 activity;

  DeleteMsgCancelListener(ConversationActivityV6 activity)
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
