/*
 * Click handler that opens the media box's photo dialog through showPhotoDialog, whichever view
 * was clicked.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class MediaBoxActionListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaBoxActionListener(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void onClick(View v)
  {
    this.mediaBox.showPhotoDialog();
  }
}
