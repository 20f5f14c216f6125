package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.WBlog.component.drawable.ThreePartDrawable;

/**
 * Layout whose three-part background keeps its middle part (an arrow, say) at a fixed fraction of
 * the width, whichever background is set later.
 */
public class FloatingNinePatchLinearLayout extends LinearLayout
{
  private float floatRatio = 0.5F;

  public FloatingNinePatchLinearLayout(Context context)
  {
    super(context);
  }

  public FloatingNinePatchLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    applyRatio();
  }

  public void setFloatRatio(float ratio)
  {
    this.floatRatio = ratio;
    applyRatio();
  }

  @Override
  public void setBackgroundDrawable(Drawable background)
  {
    super.setBackgroundDrawable(background);
    applyRatio();
  }

  private void applyRatio()
  {
    if (getBackground() instanceof ThreePartDrawable)
      ((ThreePartDrawable)getBackground()).setPosition(this.floatRatio);
  }
}
