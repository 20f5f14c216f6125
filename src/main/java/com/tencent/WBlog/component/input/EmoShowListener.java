/*
 * Click handler that always calls showRecentTab(false) on the emoticon view, whichever view was
 * clicked.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmoShowListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoShowListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onClick(View v)
  {
    this.emoView.showRecentTab(false);
  }
}
