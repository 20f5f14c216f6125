package com.tencent.WBlog.component.input;

class ButtonBarShowRunnable
  implements Runnable
{
  final MicroBlogInputButtonBar buttonBar;

  ButtonBarShowRunnable(MicroBlogInputButtonBar microBlogInputButtonBar)
  {
    this.buttonBar = microBlogInputButtonBar;
  }

  public void run()
  {
    // Visibility 0 is View.VISIBLE, so this shows the button bar's media box.
    this.buttonBar.mediaBox.setVisibility(0);
  }
}
