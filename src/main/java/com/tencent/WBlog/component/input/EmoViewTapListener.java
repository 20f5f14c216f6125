/*
 * Click handler identical in effect to EmoViewClickListener: every click switches the emoticon
 * view through showEmoTab.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmoViewTapListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoViewTapListener(MicroBlogInputEmoView microBlogInputEmoView)
  {
    this.emoView = microBlogInputEmoView;
  }

  public void onClick(View view)
  {
    this.emoView.showEmoTab();
  }
}
