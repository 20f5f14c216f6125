package com.tencent.WBlog.component.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Collects the rectangles of a text selection and fills them in one color.
 */
public class HighlightDrawer
{
	private final Paint paint = new Paint();
	private final ArrayList<Rect> rects = new ArrayList<Rect>();

	public HighlightDrawer(int color)
	{
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	public void addRect(Rect rect)
	{
		rects.add(rect);
	}

	public void draw(Canvas canvas)
	{
		for (Rect r : rects)
		{
			canvas.drawRect(r, paint);
		}
	}
}
