/*
 * Dismiss listener for a media box dialog; its onDismiss is empty, so dismissing triggers no
 * further action.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class MediaDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaDialogDismissListener(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void onDismiss(DialogInterface dialogInterface)
  {
  }
}
