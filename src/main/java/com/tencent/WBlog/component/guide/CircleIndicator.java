/*
 * Draws one evenly spaced dot per ViewPager page and a selected dot that slides between them as
 * the pager scrolls. setViewPager installs an IndicatorPageListener, which writes currentPage and
 * offset into this view and invalidates it. setViewPager also reads the page count from the
 * adapter, and only there, so the pager needs its adapter before that call. The listener also
 * forwards page selection to the IndicatorSelectListener passed to setListener.
 */
package com.tencent.WBlog.component.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.WBlog.R;

public class CircleIndicator extends ImageView {

	private Paint selectPaint, normalPaint;

	/**
	 * Scroll fraction toward the next page, as reported by the pager; the moving dot sits at
	 * currentPage plus this fraction.
	 */
	float offset;

	private int pageCount;

	private ViewPager pager;

	int currentPage = 0;

	IndicatorSelectListener listener;

	private int normalColor;

	private float radius;

	public CircleIndicator(Context context) {
		super(context);
		initPaints();
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		selectPaint = new Paint();
		selectPaint.setStyle(Paint.Style.FILL);
		int color = getResources().getColor(R.color.new_user_guide_circle_select);
		selectPaint.setColor(color);
		selectPaint.setAntiAlias(true);

		normalPaint = new Paint();
		normalPaint.setStyle(Paint.Style.FILL);
		normalColor = getResources().getColor(R.color.new_user_guide_circle_nor);
		normalPaint.setColor(normalColor);
		normalPaint.setAntiAlias(true);

		radius = getResources().getDimension(R.dimen.circle_flow_radius);
	}

	@SuppressWarnings("deprecation")
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		this.pager.setOnPageChangeListener(new IndicatorPageListener(this));
		this.pageCount = this.pager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (pager != null) {
			// Each dot is centred in an equal slot of width/pageCount. Example: width 300, three
			// pages, currentPage 1, offset 0.5 gives 300 * 1.5 / 3 + 300 / 6 = 200, halfway
			// between the dots at 150 and 250.
			float center = getWidth() * (currentPage + offset) / pageCount + getWidth() / (pageCount * 2);
			int y = getHeight() / 2;
			canvas.drawCircle(center, y, radius, selectPaint);
			for (int i = 0; i < pageCount; i++) {
				float position = getWidth() * i / pageCount + getWidth() / (pageCount * 2);
				if (i == currentPage) {
					// The current page's fixed dot is drawn in the selected colour as well, so it
					// stays highlighted while the moving dot leaves it.
					canvas.drawCircle(position, y, radius, selectPaint);
				} else {
					canvas.drawCircle(position, y, radius, normalPaint);
				}
			}
			canvas.restore();
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setListener(IndicatorSelectListener l) {
		this.listener = l;
	}

}
