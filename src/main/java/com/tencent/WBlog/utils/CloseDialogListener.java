/*
 * Closes the clicked dialog, skipping a null dialog and printing rather than rethrowing any
 * exception thrown by dismiss.
 */
package com.tencent.WBlog.utils;

import android.content.DialogInterface;

final class CloseDialogListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (dialog != null)
    {
      try
      {
        dialog.dismiss();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
