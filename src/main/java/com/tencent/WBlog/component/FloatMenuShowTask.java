/*
 * Captures the menu position, the text and the text view when built, so that a later run() calls
 * showFloatMenu with exactly those values on whichever thread runs the task.
 */
package com.tencent.WBlog.component;

class FloatMenuShowTask
  implements Runnable
{
  final FloatMenuRelativeLayout menuLayout;
  final String text;
  final FreeCopyTextView textView;
  final float x;
  final float y;

  FloatMenuShowTask(FloatMenuRelativeLayout floatMenuRelativeLayout, float x, float y, String text, FreeCopyTextView freeCopyTextView)
  {
    this.menuLayout = floatMenuRelativeLayout;
    this.x = x;
    this.y = y;
    this.text = text;
    this.textView = freeCopyTextView;
  }

  @Override
  public void run()
  {
    this.menuLayout.showFloatMenu(this.x, this.y, this.text, this.textView);
  }
}
