package com.tencent.WBlog.InfoGridView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small arrow under the info grid that points at the selected one of its three regions.
 */
public class SelectArrowView extends View
{
	private static final int REGION_COUNT = 3;
	private int mIndex = 0;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();

	public SelectArrowView(Context context)
	{
		super(context);
	}

	public SelectArrowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * index is the region, 0 to 2 from the left, as InfoGridView.getClickIndex reports it.
	 */
	public void setArrowLocation(int index)
	{
		mIndex = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// as wide as the grid above it, one arrow high
		int height = (int) (8 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float regionWidth = getWidth() / (float) REGION_COUNT;
		float centerX = regionWidth * mIndex + regionWidth / 2;
		float h = getHeight();
		mPath.reset();
		mPath.moveTo(centerX - h, h);
		mPath.lineTo(centerX, 0);
		mPath.lineTo(centerX + h, h);
		mPath.close();
		mPaint.setColor(0xFF999999);
		canvas.drawPath(mPath, mPaint);
	}
}
