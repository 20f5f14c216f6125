/*
 * A ListView whose touch interception can be switched off through onToggle, so that while shielded
 * the list never takes a gesture over from its children.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可被屏蔽的 listview
 * */
public class ShieldableListView extends ListView implements InterceptToggleListener {
	/** 是否被屏蔽 */
	private boolean shielded = false;

	public ShieldableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShieldableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShieldableListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the event with the child under the finger.
		if (shielded) return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onToggle(boolean state) {
		shielded = state;
	}
}
