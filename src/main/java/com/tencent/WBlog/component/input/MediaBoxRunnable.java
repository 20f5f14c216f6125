/*
 * Runnable that calls showTagDialog on the media box, the same action MediaBoxClickListener takes.
 */
package com.tencent.WBlog.component.input;

class MediaBoxRunnable
  implements Runnable
{
  final MicroBlogInputMediaBox mediaBox;

  MediaBoxRunnable(MicroBlogInputMediaBox microBlogInputMediaBox)
  {
    this.mediaBox = microBlogInputMediaBox;
  }

  public void run()
  {
    this.mediaBox.showTagDialog();
  }
}
