package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;

/** 
 * 可获取尺寸变化事件的可滑动 RelativeLayout
 * */
public class SlashableResizeRelativeLayout extends SlashableRelativeLayout {

	private SizeChangeListener sizeChangeListener;
	
	public SlashableResizeRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlashableResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlashableResizeRelativeLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Listeners are notified after the layout's own size handling.
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
	
	public void setSizeChangeListener(SizeChangeListener l) {
		sizeChangeListener = l;
	}
	
	/** 点击回调 */
	ViewClickCallback clickListener;
	
	/**
	 * 设置点击监听器
	 * */
	public void setClickListener(ViewClickCallback l) {
		// A click listener is installed only for a non-null callback. Passing null leaves any
		// earlier OnClickListener in place.
		clickListener = l;
		if (clickListener != null) {
			setOnClickListener(new ResizeLayoutClickListener(this));
		}
	}
}
