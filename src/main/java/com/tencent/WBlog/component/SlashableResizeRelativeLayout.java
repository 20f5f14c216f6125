package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;

/** 
 * 可获取尺寸变化事件的可滑动 RelativeLayout
 * */
public class SlashableResizeRelativeLayout extends SlashableRelativeLayout {

	private SizeChangeListener sizeChangeListener;
	private SizeChangeListener resizeShowListener;
	private SizeChangeListener resizeHideListener;
	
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
		// A change of height after the first layout: the soft keyboard came or went.
		if (oldh != 0 && h < oldh && resizeShowListener != null) {
			resizeShowListener.onSizeChanged(w, h, oldw, oldh);
		} else if (oldh != 0 && h > oldh && resizeHideListener != null) {
			resizeHideListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
	
	public void setSizeChangeListener(SizeChangeListener l) {
		sizeChangeListener = l;
	}

	/** Told when the layout gets shorter, as when the soft keyboard shows. */
	public void setResizeShowListener(SizeChangeListener l) {
		resizeShowListener = l;
	}

	/** Told when the layout gets taller again, as when the soft keyboard hides. */
	public void setResizeHideListener(SizeChangeListener l) {
		resizeHideListener = l;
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
