/*
 * Runnable that, each time it runs, switches the owning button bar's media box to visible; it
 * keeps no state besides the bar it was built with.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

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
    // Shows the button bar's media box.
    this.buttonBar.mediaBox.setVisibility(View.VISIBLE);
  }
}
