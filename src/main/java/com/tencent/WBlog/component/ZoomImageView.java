/*
 * View sized at one and a half times its drawable's intrinsic size, which draws the drawable
 * stretched over its whole area.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ZoomImageView extends View {
	private Drawable image;
	
	public ZoomImageView(Context context) {
		super(context);
	}
	
	public ZoomImageView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	
	public void setImage(Drawable img){
		// Only a different drawable triggers a new layout, which resizes the view to the new
		// image.
		if(img != image){
			image = img;
			requestLayout();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(image!=null){
			// This replaces the size from the measure spec. Example: a 100x80 drawable gives
			// 150x120. Without an image, the default measurement stands.
			setMeasuredDimension((int)(image.getIntrinsicWidth()*1.5), (int)(image.getIntrinsicHeight()*1.5));
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(image != null){
			// Draws the drawable scaled to fill the view.
			image.setBounds(0, 0, getWidth(), getHeight());
			image.draw(canvas);
		}
	}
	
}
