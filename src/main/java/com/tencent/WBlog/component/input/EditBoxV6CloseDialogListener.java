/*
 * Dialog button handler that dismisses the dialog for any button index and does nothing with the
 * edit box it was built for.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class EditBoxV6CloseDialogListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  EditBoxV6CloseDialogListener(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
