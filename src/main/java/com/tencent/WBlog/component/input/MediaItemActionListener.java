package com.tencent.WBlog.component.input;

import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;

class MediaItemActionListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;
  final int position;

  MediaItemActionListener(MicroBlogInputMediaBox paramMicroBlogInputMediaBox, int paramInt)
  {
    this.mediaBox = paramMicroBlogInputMediaBox;
    this.position = paramInt;
  }

  public void onClick(View paramView)
  {
    // Does nothing while the box is disabled; otherwise opens photo processing for this position's
    // attachment.
    if (this.mediaBox.enabled)
      IntentUtils.openPhotoProcess2(this.mediaBox.context, this.position, this.mediaBox.attachItem);
  }
}
