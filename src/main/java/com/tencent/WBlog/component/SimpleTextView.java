/*
 * A TextView that copies its drawable state, such as pressed or focused, onto another view's
 * background.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 将自身状态同步到目标 view 背景的 TextView
 * */
public class SimpleTextView extends TextView {

	public SimpleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleTextView(Context context) {
		super(context);
	}

	/** 目标 view */
	private View stateTarget;
	
	/**
	 * 设置同步状态的目标 view
	 * */
	public void setStateTarget(View view) {
		stateTarget = view;
	}
	
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        
        if (stateTarget != null) {
            int[] myDrawableState = getDrawableState();
            // The target must have a background. Its drawable is given exactly this view's state
            // each time that state changes, so both views show the same state together.
            stateTarget.getBackground().setState(myDrawableState);
        }
    }
}
