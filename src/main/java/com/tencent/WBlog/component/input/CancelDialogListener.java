/*
 * Dialog button handler that dismisses the clicked dialog for any button index, without touching
 * the edit box it was created for.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
  final MicroBlogInputEditBoxV6 editBox;

  CancelDialogListener(MicroBlogInputEditBoxV6 editBox)
  {
    this.editBox = editBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
