/*
 * Dialog button listener that finishes MicroblogBrowserActivity, whichever button or dialog it is
 * attached to.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class CloseDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MicroblogBrowserActivity activity;

  CloseDialogClickListener(MicroblogBrowserActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
