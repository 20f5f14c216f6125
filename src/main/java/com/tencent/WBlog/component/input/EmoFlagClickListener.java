package com.tencent.WBlog.component.input;

import android.view.View;

class EmoFlagClickListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;
  final boolean recentFlag;

  EmoFlagClickListener(MicroBlogInputEmoView microBlogInputEmoView, boolean paramBoolean)
  {
    this.emoView = microBlogInputEmoView;
    this.recentFlag = paramBoolean;
  }

  public void onClick(View view)
  {
    // The flag is fixed per listener, so each button always requests the same tab.
    this.emoView.showRecentTab(this.recentFlag);
  }
}
