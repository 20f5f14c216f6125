package com.tencent.WBlog.component.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable sized by the bitmap's pixels, whatever the densities of bitmap and screen.
 */
public class FixedBitmapDrawable extends BitmapDrawable
{
	public FixedBitmapDrawable(Bitmap bitmap)
	{
		super(bitmap);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return getBitmap().getWidth();
	}

	@Override
	public int getIntrinsicHeight()
	{
		return getBitmap().getHeight();
	}
}
