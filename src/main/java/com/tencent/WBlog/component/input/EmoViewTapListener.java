package com.tencent.WBlog.component.input;

import android.view.View;

class EmoViewTapListener
  implements View.OnClickListener
{
  final MicroBlogInputEmoView emoView;

  EmoViewTapListener(MicroBlogInputEmoView paramMicroBlogInputEmoView)
  {
    this.emoView = paramMicroBlogInputEmoView;
  }

  public void onClick(View paramView)
  {
    // Same action as EmoViewClickListener: shows the emo tab on click.
    this.emoView.showEmoTab();
  }
}
