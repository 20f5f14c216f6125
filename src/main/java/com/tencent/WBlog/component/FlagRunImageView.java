/*
 * View subclass with the three standard View constructors for creation in code or from XML;
 * drawing is left to View's own onDraw, so it shows only its background.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlagRunImageView extends View
{
  private Paint paint = new Paint(7);
  private Bitmap runBitmap;

  public FlagRunImageView(Context context) {
    super(context);
  }

  public FlagRunImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlagRunImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setRunBitmap(Bitmap bitmap) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
