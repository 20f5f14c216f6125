package com.tencent.WBlog.component.input;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MediaItemActionListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;
  final int position;

  MediaItemActionListener(MicroBlogInputMediaBox microBlogInputMediaBox, int position)
  {
    this.mediaBox = microBlogInputMediaBox;
    this.position = position;
  }

  public void onClick(View view)
  {
    // Does nothing while the box is disabled; otherwise opens the photo slipper at this position's
    // attachment.
    if (this.mediaBox.enabled)
      IntentUtils.openPhotoSlipper(this.mediaBox.context, this.position, this.mediaBox.attachItem);
  }
}
