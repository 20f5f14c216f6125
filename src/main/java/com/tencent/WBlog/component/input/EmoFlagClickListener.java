/*
 * Click handler holding a flag fixed at construction; each click calls showRecentTab on the
 * emoticon view with that same flag, so the flag alone decides the effect.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmoFlagClickListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;
  final boolean recentFlag;

  EmoFlagClickListener(MicroBlogInputEmoView microBlogInputEmoView, boolean recentFlag)
  {
    this.emoView = microBlogInputEmoView;
    this.recentFlag = recentFlag;
  }

  public void onClick(View view)
  {
    this.emoView.showRecentTab(this.recentFlag);
  }
}
