package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The button that layouts name for follow, skin and list actions; callers use it as a Button.
 */
public class MyButton extends Button
{
  public MyButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
