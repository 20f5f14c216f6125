/*
 * Focus change handler that hides the emotion panel on any focus change, gained or lost, as long
 * as the static visible flag is set.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

class EmotionFocusListener
  implements View.OnFocusChangeListener
{
  final MicroBlogInputEmotion emotion;

  EmotionFocusListener(MicroBlogInputEmotion microBlogInputEmotion)
  {
    this.emotion = microBlogInputEmotion;
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    if (MicroBlogInputEmotion.visible)
      this.emotion.hide();
  }
}
