/*
 * Passes ViewPager events to a CircleIndicator. Scroll progress goes into the indicator's
 * currentPage and offset and triggers a redraw. A page selection is passed to the indicator's
 * listener, if one is set.
 */
package com.tencent.WBlog.component.guide;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	final CircleIndicator indicator;

	IndicatorPageListener(CircleIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicator.currentPage = position;
		indicator.offset = positionOffset;
		indicator.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		if (indicator.listener != null) {
			indicator.listener.onIndicatorSelected();
		}
	}
}
