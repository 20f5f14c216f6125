package com.tencent.WBlog.component.input;

class MediaBoxRunnable
  implements Runnable
{
  final MicroBlogInputMediaBox mediaBox;

  MediaBoxRunnable(MicroBlogInputMediaBox paramMicroBlogInputMediaBox)
  {
    this.mediaBox = paramMicroBlogInputMediaBox;
  }

  /**
   * Wraps showTagDialog as a Runnable so it can be posted.
   */
  public void run()
  {
    this.mediaBox.showTagDialog();
  }
}
