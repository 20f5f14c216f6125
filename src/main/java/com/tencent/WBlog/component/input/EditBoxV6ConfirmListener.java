/*
 * Dialog confirm handler that, in order, sets the reserved flag in the preference store, calls
 * requestTopicsIfNotFeedback(true) on the edit box, and dispatches message 1056 synchronously
 * through the edit box's message handler.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;
import android.os.Message;

class EditBoxV6ConfirmListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  EditBoxV6ConfirmListener(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.editBox.appInterface.getPreferenceStore().setReserved(true);
    this.editBox.requestTopicsIfNotFeedback(true);
    Message msg = Message.obtain();
    msg.what = 1056;
    this.editBox.msgHandler.dispatchMessage(msg);
  }
}
