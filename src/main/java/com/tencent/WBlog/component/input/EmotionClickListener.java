package com.tencent.WBlog.component.input;

import android.view.View;

class EmotionClickListener
  implements View.OnClickListener
{
  final MicroBlogInputEmotion emotion;

  EmotionClickListener(MicroBlogInputEmotion paramMicroBlogInputEmotion)
  {
    this.emotion = paramMicroBlogInputEmotion;
  }

  public void onClick(View paramView)
  {
    // Hides the emotion panel only while the static visible flag is set.
    if (MicroBlogInputEmotion.visible)
      this.emotion.hide();
  }
}
