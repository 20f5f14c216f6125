/*
 * Video option dialog handler for the media box. If a video upload is in progress, it shows the
 * uploading toast and stops. Otherwise, item 0 captures a video and item 1 picks one, both through
 * MessageOpener; the box's context is cast to Activity, so any other context type throws
 * ClassCastException.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.WBlogUtils;

class MediaPickDialogListener
  implements DialogInterface.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaPickDialogListener(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (MicroblogAppInterface.getInstance().getPostMsgManager().hasVideoInUpload())
    {
      WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.toast_video_uploading, true);
      return;
    }
    switch (which)
    {
    default:
      return;
    case 0:
      MessageOpener.captureVideo((Activity)this.mediaBox.context);
      return;
    case 1:
    }
    MessageOpener.pickVideo((Activity)this.mediaBox.context);
  }
}
