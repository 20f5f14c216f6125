package com.tencent.WBlog.component.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A horizontal background in three parts: the middle part keeps its intrinsic width and sits at a
 * position given as a fraction of the width (the centre until setPosition), the left and right
 * parts fill the rest on either side. A null part is left out.
 */
public class ThreePartDrawable extends Drawable
{
	private final Drawable left, middle, right;
	private float position = 0.5f;

	public ThreePartDrawable(Drawable left, Drawable middle, Drawable right)
	{
		this.left = left;
		this.middle = middle;
		this.right = right;
	}

	public void setPosition(float fraction)
	{
		position = fraction;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect b = getBounds();
		int width = middle == null ? 0 : Math.max(0, middle.getIntrinsicWidth());
		int l = Math.max(b.left, Math.min(b.right - width, b.left + (int) (b.width() * position) - width / 2));
		int r = l + width;
		if (left != null && l > b.left)
		{
			left.setBounds(b.left, b.top, l, b.bottom);
			left.draw(canvas);
		}
		if (middle != null)
		{
			middle.setBounds(l, b.top, r, b.bottom);
			middle.draw(canvas);
		}
		if (right != null && r < b.right)
		{
			right.setBounds(r, b.top, b.right, b.bottom);
			right.draw(canvas);
		}
	}

	@Override
	public int getIntrinsicHeight()
	{
		int h = -1;
		for (Drawable d : new Drawable[] { left, middle, right })
		{
			if (d != null)
				h = Math.max(h, d.getIntrinsicHeight());
		}
		return h;
	}

	@Override
	public void setAlpha(int alpha)
	{
		for (Drawable d : new Drawable[] { left, middle, right })
		{
			if (d != null)
				d.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		for (Drawable d : new Drawable[] { left, middle, right })
		{
			if (d != null)
				d.setColorFilter(cf);
		}
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
