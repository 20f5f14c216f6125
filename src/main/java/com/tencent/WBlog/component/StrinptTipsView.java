/*
 * A horizontal row of dot views marking the current item, rebuilt from scratch on every updateDots
 * call.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

/**
 * 圆点指示器
 * */
public class StrinptTipsView extends LinearLayout {

	public StrinptTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setHorizontal();
	}

	public StrinptTipsView(Context context) {
		super(context);
		
		setHorizontal();
	}

	private void setHorizontal() {
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * 更新圆点
	 * @param total	总圆点数
	 * @param which	当前哪个圆点要点亮
	 * */
	public void updateDots(int total, int which) {
		this.removeAllViews();
		// Fewer than two dots, or a which past total, leaves the row empty. A which equal to
		// total, or a negative which, passes this check but lights no dot. Total 3 with which 1
		// lights the middle dot.
		if (which > total || total < 2) return;
		
		for (int i = 0; i < total; ++i) {
			ImageView dot = new ImageView(this.getContext());
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams((int) ViewUtils.dipToPx(7), (int) ViewUtils.dipToPx(7));
			if (i == which) {
				dot.setBackgroundResource(R.drawable.wb_icon_headlist_nor);
			} else {
				dot.setBackgroundResource(R.drawable.wb_icon_headlist_across);
			}
			layoutParams.leftMargin = (int) ViewUtils.dipToPx(5);
			layoutParams.rightMargin = (int) ViewUtils.dipToPx(5);
			this.addView(dot, layoutParams);
		}
	}
}
