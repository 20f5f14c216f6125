/*
 * Draws a bitmap rotated about the centre of its bounds and shifted by offsets that updateMatrix
 * recomputes on each draw. setRotation stores the angle and calls setScale, which rebuilds the
 * rotation matrix from the current bounds. Alpha and colour filter go to the shared paint.
 */
package com.tencent.WBlog.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class RotatableBitmapDrawable extends Drawable
{
	private int		rotation	= 0;
	private float	scaleX		= 1.0f;
	private float	scaleY		= 1.0f;

	private float	alpha		= 1.0f;
	private Bitmap	bitmap;
	private Paint	paint		= new Paint();
	private Matrix	matrix		= new Matrix();

	private int		offsetX;
	private int		offsetY;


	public RotatableBitmapDrawable()
	{
	}


	public RotatableBitmapDrawable(final Bitmap bitmap)
	{
		setBitmap(bitmap);
	}


	public void setRotation(int rotationValue)
	{
		// setScale(1.0f) rebuilds the matrix, so bounds should already be set; a later bounds
		// change keeps the old rotation centre until a setter runs again.
		rotation = rotationValue;
		setScale(1.0f);
		invalidateSelf();
	}


	public void setScale(float rationalScale)
	{
		setScale(rationalScale, rationalScale);
	}


	public void setScale(float scalex, float scaley)
	{
		scaleX = scalex;
		scaleY = scaley;
		matrix.setRotate(rotation, getBounds().centerX(), getBounds().centerY());
		invalidateSelf();
	}


	public void setBitmap(Bitmap bitmapValue)
	{
		bitmap = bitmapValue;
	}


	public Bitmap getBitmap()
	{
		return bitmap;
	}
	

	public Bitmap getBitmap2(){
		return bitmap;
	}
	

	public int getRotation()
	{
		return rotation;
	}


	/**
	 * Return the inner scale that changed by {@link #setScale(float)}
	 */
	public float getScaleX()
	{
		return scaleX;
	}


	/**
	 * Return the inner scale that changed by {@link #setScale(float)}
	 */
	public float getScaleY()
	{
		return scaleY;
	}


	@Override
	public void draw(Canvas canvas)
	{
		// Null or recycled bitmaps draw nothing, which prevents drawing a recycled bitmap.
		if (bitmap != null && !bitmap.isRecycled())
		{
			canvas.save();
			// Offsets depend on the current bounds and rotation, so they are refreshed before
			// every translate.
			updateMatrix();
			canvas.translate(offsetX, offsetY);
			canvas.drawBitmap(bitmap, matrix, paint);
			canvas.restore();
		}
	}


	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT; // -3
	}


	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}


	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}


	@Override
	public int getIntrinsicWidth()
	{
		return bitmap == null ? 0 : bitmap.getWidth();
	}


	@Override
	public int getIntrinsicHeight()
	{
		return bitmap == null ? 0 : bitmap.getHeight();
	}


	public void updateMatrix()
	{

		// Quarter turns modulo 4: 90 gives 1, 270 gives 3, 360 gives 0, and 135 truncates to 1. A
		// negative rotation yields a negative mode, which matches no case and leaves the previous
		// offsets in place.
		int mode = rotation / 90 % 4;

		// Example: bounds centre (100, 80) and a 120x60 bitmap give x = 40, y = 50; mode 1 then
		// sets offsetX = -50 and offsetY = 40. Negative x or y clamps that offset to 0.
		int x = getBounds().centerX() - bitmap.getWidth() / 2;
		int y = getBounds().centerY() - bitmap.getHeight() / 2;
		switch (mode)
		{
		case 0:
			offsetX = x > 0 ? x : 0;
			offsetY = y > 0 ? y : 0;
			break;
		case 1:
			offsetX = y > 0 ? -y : 0;
			offsetY = x > 0 ? x : 0;
			break;
		case 2:
			offsetX = x > 0 ? -x : 0;
			offsetY = y > 0 ? -y : 0;
			break;
		case 3:
			offsetX = y > 0 ? y : 0;
			offsetY = x > 0 ? -x : 0;
			break;
		}

	}
}
