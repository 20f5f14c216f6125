/*
 * Click handler that calls showEmoTab on the emoticon view for any click, regardless of the
 * clicked view.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmoViewClickListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoViewClickListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onClick(View v)
  {
    this.emoView.showEmoTab();
  }
}
