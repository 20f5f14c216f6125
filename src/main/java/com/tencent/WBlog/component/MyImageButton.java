package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The header's image buttons, as the header layouts name them; MicroBlogHeader uses them as
 * ImageButtons.
 */
public class MyImageButton extends ImageButton
{
  public MyImageButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
