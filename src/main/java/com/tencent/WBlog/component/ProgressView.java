/*
 * Draws a horizontal progress bar over the ImageView's content. A filled background and a stroked
 * edge cover the full bounds, then a bar starts at the left padding and ends at the progress
 * fraction of the width minus the right padding. setProgress redraws at once, while setMax takes
 * effect on the next draw.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.R;

public class ProgressView extends ImageView {

	/**
	 * Defaults are max 100 and progress 1, so before setProgress the bar covers 1% of the width,
	 * less the right padding.
	 */
	private int max = 100;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private Paint edgePaint;
	private RectF rect;
	private int progress = 1;

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);

	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public ProgressView(Context context) {
		super(context);
		initPaints(context);
	}

	private void initPaints(Context context) {
		progressPaint = new Paint();
		backgroundPaint = new Paint();
		edgePaint = new Paint();
		int BackgroundInnerColor = getResources().getColor(
				R.color.big_pic_background_color);
		int ProgressDoneColor = getResources().getColor(
				R.color.big_pic_progress_bar_color);
		int BackgroundEdgeColor = getResources().getColor(
				R.color.big_pic_background_edge_color);
		backgroundPaint.setColor(BackgroundInnerColor);
		backgroundPaint.setAntiAlias(true);
		edgePaint.setStyle(Paint.Style.STROKE);
		edgePaint.setAntiAlias(true);
		edgePaint.setColor(BackgroundEdgeColor);
		progressPaint.setColor(ProgressDoneColor);
		progressPaint.setAntiAlias(true);
		rect = new RectF();
	}

	public void setMax(int value) {
		max = value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		int right = getPaddingRight();

		rect.left = 0;
		rect.top = 0;
		rect.right = getWidth();
		rect.bottom = getHeight();

		canvas.drawRect(rect, backgroundPaint);
		canvas.drawRect(rect, edgePaint);

		rect.left = left;
		rect.top = top;
		// Float division keeps the fraction. For example, width 200, progress 30 and max 100 give
		// p = 60, and right padding 4 puts the bar's right edge at 56.
		int p = (int) ((float) progress / (float) max * getWidth());
		rect.right = p - right;
		rect.bottom = getHeight() - bottom;
		canvas.drawRect(rect, progressPaint);

		canvas.restore();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

}
