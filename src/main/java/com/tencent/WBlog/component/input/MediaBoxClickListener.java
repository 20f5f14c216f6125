/*
 * Click handler that calls showTagDialog on the media box for any click; MediaBoxRunnable makes
 * the same call.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class MediaBoxClickListener
  implements View.OnClickListener
{
  final MicroBlogInputMediaBox mediaBox;

  MediaBoxClickListener(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void onClick(View view)
  {
    this.mediaBox.showTagDialog();
  }
}
