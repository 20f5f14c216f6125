package com.tencent.WBlog.component.input;

import android.view.View;

class EmotionFocusListener
  implements View.OnFocusChangeListener
{
  final MicroBlogInputEmotion emotion;

  EmotionFocusListener(MicroBlogInputEmotion paramMicroBlogInputEmotion)
  {
    this.emotion = paramMicroBlogInputEmotion;
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Any focus change, gained or lost, hides the panel if visible.
    if (MicroBlogInputEmotion.visible)
      this.emotion.hide();
  }
}
