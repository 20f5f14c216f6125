/*
 * Click handler that hides the emotion panel only while the static visible flag of
 * MicroBlogInputEmotion is set; otherwise the click is ignored.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmotionClickListener
  implements View.OnClickListener
{
  final MicroBlogInputEmotion emotion;

  EmotionClickListener(MicroBlogInputEmotion microBlogInputEmotion)
  {
    this.emotion = microBlogInputEmotion;
  }

  public void onClick(View view)
  {
    if (MicroBlogInputEmotion.visible)
      this.emotion.hide();
  }
}
