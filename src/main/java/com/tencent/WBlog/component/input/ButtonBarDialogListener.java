/*
 * Dialog click handler that asks the owning input button bar to send a photo message when item 0
 * is chosen and ignores every other item index.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class ButtonBarDialogListener
  implements DialogInterface.OnClickListener
{
  final MicroBlogInputButtonBar buttonBar;

  ButtonBarDialogListener(MicroBlogInputButtonBar microBlogInputButtonBar)
  {
    this.buttonBar = microBlogInputButtonBar;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    switch (which)
    {
    default:
      return;
    case 0:
    }
    this.buttonBar.sendPhotoMessage();
  }
}
