/*
 * Relays text-selection touch callbacks to the float menu layout: a selected location shows the
 * menu there and a touch reset hides it again.
 */
package com.tencent.WBlog.component;

class FloatMenuCallback
  implements TouchListener
{
  /**
   * The constructor leaves this unset, so it stays null until other code assigns it, and both
   * callbacks pass it along as is.
   */
  FreeCopyTextView textView;
  final FloatMenuRelativeLayout layout;

  FloatMenuCallback(FloatMenuRelativeLayout floatMenuRelativeLayout)
  {
    this.layout = floatMenuRelativeLayout;
  }

  @Override
  public void onLocationSelected(float x, float y, String text)
  {
    this.layout.showFloatMenu(x, y, text, this.textView);
  }

  @Override
  public void onTouchReset()
  {
    this.layout.hideFloatMenu(this.textView);
  }
}
