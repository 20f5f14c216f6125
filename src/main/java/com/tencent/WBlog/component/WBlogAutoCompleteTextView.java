/*
 * An auto-complete field that filters for any input length and opens its suggestion list on
 * gaining focus. Showing the list is gated by a flag and by the adapter having items.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class WBlogAutoCompleteTextView extends AutoCompleteTextView {
	
	private boolean isDropDownEnable = true;

	public WBlogAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WBlogAutoCompleteTextView(Context context) {
		super(context);
	}
	
	public WBlogAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Always true, so filtering runs even on empty or one-character input.
	 */
	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			showDropDown();
		}	
	}
	
	public void setDropDownEnable(boolean enable){
		isDropDownEnable=enable;
	}
	
	/**
	 * Both the focus handler and the base class route through here, so a false flag or an empty
	 * adapter suppresses every display.
	 */
	@Override
	public void showDropDown() {
		if (isDropDownEnable) {
			if (getAdapter().getCount() > 0) {
				super.showDropDown();
			}
		}
    }
}
