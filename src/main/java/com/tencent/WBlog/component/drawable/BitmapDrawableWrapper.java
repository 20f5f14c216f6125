/*
 * At most one source is held, a bitmap or a fallback drawable; drawing prefers a live bitmap, and
 * the intrinsic size, alpha and color filter follow whichever source is held.
 */
package com.tencent.WBlog.component.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap over its bounds. The bitmap can be swapped once a download arrives, and one that
 * was recycled meanwhile is skipped instead of crashing the draw. A drawable that holds no bitmap
 * is drawn as it is.
 */
public class BitmapDrawableWrapper extends Drawable
{
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap bitmap;
	private Drawable drawable;

	public BitmapDrawableWrapper(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public BitmapDrawableWrapper(Drawable drawable)
	{
		// A BitmapDrawable is unwrapped to its bitmap, so it is drawn with this class's paint and
		// stretched to the bounds.
		if (drawable instanceof BitmapDrawable)
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		else
			this.drawable = drawable;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		// Dropping the fallback keeps one source, so a bitmap recycled later draws nothing rather
		// than the old placeholder.
		drawable = null;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			canvas.drawBitmap(bitmap, null, getBounds(), paint);
		}
		else if (drawable != null)
		{
			drawable.setBounds(getBounds());
			drawable.draw(canvas);
		}
	}

	@Override
	public int getIntrinsicWidth()
	{
		// With neither source the size is -1, meaning no intrinsic size.
		return bitmap != null ? bitmap.getWidth() : drawable != null ? drawable.getIntrinsicWidth() : -1;
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap != null ? bitmap.getHeight() : drawable != null ? drawable.getIntrinsicHeight() : -1;
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
		if (drawable != null)
			drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
		if (drawable != null)
			drawable.setColorFilter(cf);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	public void setDrawable(Drawable drawable)
	{
		// A BitmapDrawable whose bitmap is null is kept as the drawable instead, so it is still
		// drawn.
		bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		this.drawable = bitmap == null ? drawable : null;
		invalidateSelf();
	}
}
