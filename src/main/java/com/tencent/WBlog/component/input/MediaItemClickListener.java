package com.tencent.WBlog.component.input;

import android.view.View;

class MediaItemClickListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;
  final int position;
  final String imagePath;

  MediaItemClickListener(MicroBlogInputMediaBox microBlogInputMediaBox, int paramInt, String paramString)
  {
    this.mediaBox = microBlogInputMediaBox;
    this.position = paramInt;
    this.imagePath = paramString;
  }

  public void onClick(View view)
  {
    // Ignored while the box is disabled; position indexes imageViews, so it must stay within that
    // list's range.
    if (this.mediaBox.enabled)
      this.mediaBox.onPicSelected(this.position, this.imagePath, (View)this.mediaBox.imageViews.get(this.position));
  }
}
