package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class ButtonBarDialogListener
  implements DialogInterface.OnClickListener
{
  final MicroBlogInputButtonBar buttonBar;

  ButtonBarDialogListener(MicroBlogInputButtonBar paramMicroBlogInputButtonBar)
  {
    this.buttonBar = paramMicroBlogInputButtonBar;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only item index 0 sends the photo message; every other index returns without action.
    switch (paramInt)
    {
    default:
      return;
    case 0:
    }
    this.buttonBar.sendPhotoMessage();
  }
}
