/*
 * Dialog button handler that passes the stored action type and item list to the message manager's
 * shieldRemind.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class BatchActionListener
  implements DialogInterface.OnClickListener
{
  final MessageDetailActivityV6 activity;
  final byte actionType;
  final ArrayList items;
  
  BatchActionListener(MessageDetailActivityV6 activity, byte actionType, ArrayList arrayList)
  {
    this.activity = activity;
    this.actionType = actionType;
    this.items = arrayList;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // The same call runs for any pressed button, because the button index is not read.
    this.activity.mApp.getMessageManager().shieldRemind(this.actionType, this.items);
  }
}
