package com.tencent.WBlog.component;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Reports a tap in the group list as message 1036 on the dialog's handler, with the row position
 * in arg1, and then closes the dialog.
 */
class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GroupSelectDialog dialog;

  GroupItemClickListener(GroupSelectDialog groupSelectDialog)
  {
    this.dialog = groupSelectDialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    Message message = this.dialog.handler.obtainMessage(1036);
    message.arg1 = position;
    // sendMessage only queues the message, so the receiver runs after this method returns and
    // after dismiss.
    this.dialog.handler.sendMessage(message);
    this.dialog.dismiss();
  }
}
