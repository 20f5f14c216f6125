package com.tencent.WBlog.component.input;

import android.view.View;

class MediaBoxClickListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaBoxClickListener(MicroBlogInputMediaBox paramMicroBlogInputMediaBox)
  {
    this.mediaBox = paramMicroBlogInputMediaBox;
  }

  public void onClick(View paramView)
  {
    // Opens the tag dialog; MediaBoxRunnable makes the same call.
    this.mediaBox.showTagDialog();
  }
}
