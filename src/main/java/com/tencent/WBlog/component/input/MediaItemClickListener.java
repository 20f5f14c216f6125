/*
 * Click handler bound to one media slot's position and image path; while the media box is enabled,
 * it passes both, plus the view stored at that position in imageViews, to onPicSelected.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class MediaItemClickListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;
  final int position;
  final String imagePath;

  MediaItemClickListener(MicroBlogInputMediaBox microBlogInputMediaBox, int position, String imagePath)
  {
    this.mediaBox = microBlogInputMediaBox;
    this.position = position;
    this.imagePath = imagePath;
  }

  public void onClick(View view)
  {
    if (this.mediaBox.enabled)
      this.mediaBox.onPicSelected(this.position, this.imagePath, (View)this.mediaBox.imageViews.get(this.position));
  }
}
