/*
 * Photo option dialog handler for the media box. While the post manager reports a video upload, it
 * shows the uploading toast and ignores the choice. Otherwise, item 0 starts a photo post task and
 * item 1 opens photo processing with code 8000, both given the box's attach item; any other index
 * does nothing.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class MediaCaptureDialogListener
  implements DialogInterface.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaCaptureDialogListener(MicroBlogInputMediaBox microBlogInputMediaBox)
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
      IntentUtils.startPhotoPostTask(this.mediaBox.getContext(), this.mediaBox.attachItem);
      return;
    case 1:
    }
    IntentUtils.openPhotoProcess(this.mediaBox.getContext(), 8000, this.mediaBox.attachItem);
  }
}
