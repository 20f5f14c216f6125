/*
 * Rebroadcast icon element: it copies the given bounds, draws the 27 by 30 dp street_turn drawable
 * 1 dp below the canvas origin, and hit-tests a point against the bounds with the edges included.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

public class RebroadcastElement extends BubbleElement {

	public RebroadcastElement(Context context, Rect bounds) {
		super(context);
		
		this.type = BUBBLE_ELEMENT_TYPE.REBROADCAST;
		
		this.bounds.left = bounds.left;
		this.bounds.top = bounds.top;
		this.bounds.right = bounds.right;
		this.bounds.bottom = bounds.bottom;
	}

	@Override
	public void draw(Canvas canvas) {
		
		final int ty = ViewUtils.dipToPixels(1);
		// The 1 dp shift is reversed after drawing, so later drawing on the same canvas keeps the
		// original origin.
		canvas.translate(0, ty);
		
		Drawable draBg = context.getResources().getDrawable(R.drawable.street_turn);
		draBg.setBounds(0, 0, ViewUtils.dipToPixels(27), ViewUtils.dipToPixels(30));
		draBg.draw(canvas);
		
		canvas.translate(0, -ty);
	}

	@Override
	public boolean contains(float x, float y) {
		
		// Unlike the content bubble, points that lie exactly on an edge count as hits.
		if (bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom) {
			return true;
		}
		
		return false;
	}

}
