/*
 * Reports size changes of a RelativeLayout: on each change it records whether the height shrank or
 * stayed the same, then passes the new and old bounds to an optional listener.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout
{
  private BoundsChangeListener sizeListener;
  private boolean portrait;

  public ResizeRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ResizeRelativeLayout(Context context)
  {
    super(context);
  }

  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // false when the view grew taller, true otherwise
    if (height > oldHeight)
      portrait = false;
    else
      portrait = true;
    // The flag is updated first, so the listener can already read isPortrait.
    if (sizeListener != null)
      sizeListener.onBoundsChanged(width, height, oldWidth, oldHeight);
  }

  public void setSizeChangedListener(BoundsChangeListener listener)
  {
    sizeListener = listener;
  }

  public boolean isPortrait()
  {
    return portrait;
  }
}
