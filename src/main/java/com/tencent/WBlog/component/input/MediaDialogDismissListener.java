package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MediaDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaDialogDismissListener(MicroBlogInputMediaBox paramMicroBlogInputMediaBox)
  {
    this.mediaBox = paramMicroBlogInputMediaBox;
  }

  /**
   * Dismissal is ignored; no state on the media box changes.
   */
  public void onDismiss(DialogInterface paramDialogInterface)
  {
  }
}
