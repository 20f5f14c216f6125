/*
 * Measures as an ImageView, then, unless the height spec is EXACTLY, replaces the size with the
 * width spec size and a height of that width times ratio (default 0.75).
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度不变，高度根据宽度和预设比例计算出来。
 */
public class ProportionImageView extends ImageView {

	private float ratio = 0.75f;

	public ProportionImageView(Context context) {
		super(context);
	}

	public ProportionImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProportionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Example: width spec size 400 with ratio 0.75 gives height 300; setRatio applies only at
		// the next measure pass.
		if (heightMode != MeasureSpec.EXACTLY) {
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = 0;
			h = (int)(w * this.ratio);
			setMeasuredDimension(w, h);
		}
	}
}
