package com.tencent.WBlog.component;

class FloatMenuCallback
  implements TouchListener
{
  /**
   * Not final. Both callbacks pass whatever this holds when they are called, so assign it before
   * touches arrive.
   */
  FreeCopyTextView textView;
  final FloatMenuRelativeLayout layout;

  FloatMenuCallback(FloatMenuRelativeLayout floatMenuRelativeLayout)
  {
    this.layout = floatMenuRelativeLayout;
  }

  @Override
  public void onLocationSelected(float paramFloat1, float paramFloat2, String paramString)
  {
    this.layout.showFloatMenu(paramFloat1, paramFloat2, paramString, this.textView);
  }

  @Override
  public void onTouchReset()
  {
    this.layout.hideFloatMenu(this.textView);
  }
}
