/*
 * Animation drawable whose frame bitmaps can be recycled; once recycled, it stops and draws
 * nothing, so a recycled bitmap is never drawn.
 */
package com.tencent.WBlog.graphic;

import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class RecyclableAnimationDrawable extends AnimationDrawable {
	private int frameCount = 0;
	private boolean recycled = false;

	public RecyclableAnimationDrawable() {
		super();
	}

	public void setFrameCount(int count) {
		this.frameCount = count;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!recycled) {
			super.draw(canvas);
		}
	}

	/**
	 * Only the first frameCount frames are visited, so setFrameCount must match the number of
	 * frames added or the later frames are not recycled.
	 */
	public void recycleFrames() {
		stop();
		recycled = true;

		Drawable drawable;
		for (int index = 0; index < frameCount; index++) {
			drawable = getFrame(index);
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
				if (bmpDrawable != null && bmpDrawable.getBitmap() != null) {
					bmpDrawable.getBitmap().recycle();
				}
			}
		}
	}
}
