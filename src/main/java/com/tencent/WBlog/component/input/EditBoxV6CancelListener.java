package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class EditBoxV6CancelListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  EditBoxV6CancelListener(MicroBlogInputEditBoxV6 paramMicroBlogInputEditBoxV6)
  {
    this.editBox = paramMicroBlogInputEditBoxV6;
  }

  /**
   * Negative button: reports the choice to the edit box as false.
   */
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.editBox.requestTopicsIfNotFeedback(false);
  }
}
