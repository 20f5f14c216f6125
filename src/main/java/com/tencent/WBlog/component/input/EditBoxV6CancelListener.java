/*
 * Dialog button handler that, for any button index, calls requestTopicsIfNotFeedback with false on
 * the edit box; the confirm counterpart passes true.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class EditBoxV6CancelListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  EditBoxV6CancelListener(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.editBox.requestTopicsIfNotFeedback(false);
  }
}
