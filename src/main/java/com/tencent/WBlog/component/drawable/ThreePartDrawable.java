package com.tencent.WBlog.component.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A horizontal background in three parts: the left and right parts keep their intrinsic widths at
 * the edges and the middle part fills what is between. A null part is left out.
 */
public class ThreePartDrawable extends Drawable
{
	private final Drawable left, middle, right;

	public ThreePartDrawable(Drawable left, Drawable middle, Drawable right)
	{
		this.left = left;
		this.middle = middle;
		this.right = right;
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect b = getBounds();
		int l = b.left, r = b.right;
		if (left != null)
		{
			left.setBounds(l, b.top, l + left.getIntrinsicWidth(), b.bottom);
			left.draw(canvas);
			l += left.getIntrinsicWidth();
		}
		if (right != null)
		{
			right.setBounds(r - right.getIntrinsicWidth(), b.top, r, b.bottom);
			right.draw(canvas);
			r -= right.getIntrinsicWidth();
		}
		if (middle != null && r > l)
		{
			middle.setBounds(l, b.top, r, b.bottom);
			middle.draw(canvas);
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
