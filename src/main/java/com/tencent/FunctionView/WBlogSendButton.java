package com.tencent.FunctionView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The composer's send button. Its level is the number of characters still free; the background
 * shows it (a level-list background picks its picture by it).
 */
public class WBlogSendButton extends Button {

	public WBlogSendButton(Context context) {
		super(context);
	}

	public WBlogSendButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLevel(int level) {
		Drawable background = getBackground();
		if (background != null) {
			background.setLevel(level);
		}
	}
}
