/*
 * Touch handler that, while the static visible flag is set, hides the emotion panel and returns
 * true to consume the touch; otherwise it returns false and lets the touch through.
 */
package com.tencent.WBlog.component.input;

import android.view.MotionEvent;
import android.view.View;

class EmotionTouchListener
  implements View.OnTouchListener
{
  final MicroBlogInputEmotion emotion;

  EmotionTouchListener(MicroBlogInputEmotion microBlogInputEmotion)
  {
    this.emotion = microBlogInputEmotion;
  }

  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (MicroBlogInputEmotion.visible)
    {
      this.emotion.hide();
      return true;
    }
    return false;
  }
}
