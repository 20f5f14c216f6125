/*
 * Abstract base for one drawable part of a street-view bubble. Each subclass copies its rectangle
 * into bounds, sets its type, draws relative to those bounds and answers hit tests.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class BubbleElement {
	protected Rect bounds = new Rect();
	protected BUBBLE_ELEMENT_TYPE type;
	protected Context context;

	public BubbleElement(Context context) {
		this.context = context;
	}

	public abstract void draw(Canvas canvas);
	
	public abstract boolean contains(float x, float y);
	
	public void releaseBounds(){
		bounds = null;
	}

	/**
	 * 气泡元素的类型枚举定义
	 */
	public enum BUBBLE_ELEMENT_TYPE {
	    CONTENT, PIC, FACE, COMMENT, REBROADCAST, OTHER
	}
}
