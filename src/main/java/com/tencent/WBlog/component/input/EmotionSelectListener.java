/*
 * Click handler shared by the emotion images; it maps ids img_emotion1 to img_emotion5 onto
 * selectEmotion with 1 to 5, and ignores any other id.
 */
package com.tencent.WBlog.component.input;

import android.view.View;

import com.tencent.WBlog.R;

class EmotionSelectListener
  implements View.OnClickListener
{
  final MicroBlogInputEmotion emotion;

  EmotionSelectListener(MicroBlogInputEmotion microBlogInputEmotion)
  {
    this.emotion = microBlogInputEmotion;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.img_emotion1:
      this.emotion.selectEmotion(1);
      return;
    case R.id.img_emotion2:
      this.emotion.selectEmotion(2);
      return;
    case R.id.img_emotion3:
      this.emotion.selectEmotion(3);
      return;
    case R.id.img_emotion4:
      this.emotion.selectEmotion(4);
      return;
    // This id falls out of the switch to the call below, giving 5.
    case R.id.img_emotion5:
    }
    this.emotion.selectEmotion(5);
  }
}
