/*
 * ImageView whose setImageBitmap wraps the bitmap in a FixedBitmapDrawable and hands it to
 * setImageDrawable, instead of taking the standard bitmap path.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.component.drawable.FixedBitmapDrawable;

public class ImageViewFixBitmap extends ImageView
{
  public ImageViewFixBitmap(Context context)
  {
    super(context);
  }

  public ImageViewFixBitmap(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ImageViewFixBitmap(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void setImageBitmap(Bitmap bitmap)
  {
    // A null bitmap is ignored, so the previous image stays visible instead of being cleared.
    if (bitmap != null)
      setImageDrawable(new FixedBitmapDrawable(bitmap));
  }
}
