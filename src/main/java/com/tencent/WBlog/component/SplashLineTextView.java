/*
 * A TextView that, after setSplashed(true), draws a 3-pixel dark gray anti-aliased line over its
 * text.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SplashLineTextView extends TextView {
	
	private Context context;
	
	public SplashLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	public SplashLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}

	public SplashLineTextView(Context context) {
		super(context);
		
		this.context = context;
	}
	
	private boolean splashed;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (splashed) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.DKGRAY);
			paint.setStrokeWidth(3.0f);
			// The line runs from 10 pixels above the bottom-left corner to 10 pixels below the
			// top-right corner, so it crosses the text diagonally.
			canvas.drawLine(0, this.getHeight() - 10, this.getWidth(), 10, paint);
		}
	}
	
	public void setSplashed(boolean spl) {
		splashed = spl;
		// Invalidating makes the line appear or vanish on the next draw.
		this.invalidate();
	}

}
