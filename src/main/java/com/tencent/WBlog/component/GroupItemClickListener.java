package com.tencent.WBlog.component;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends message 1036 with the tapped row position, then dismisses the dialog.
 */
class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GroupSelectDialog dialog;

  GroupItemClickListener(GroupSelectDialog paramGroupSelectDialog)
  {
    this.dialog = paramGroupSelectDialog;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Message localMessage = this.dialog.handler.obtainMessage(1036);
    // Carries the list position, not a group id. The receiver must map it itself.
    localMessage.arg1 = paramInt;
    this.dialog.handler.sendMessage(localMessage);
    this.dialog.dismiss();
  }
}
