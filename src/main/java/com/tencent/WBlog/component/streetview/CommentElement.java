/*
 * Draws the comment button icon at a fixed 27x30 dp size, shifted 4 dp right and 1 dp down. Hit
 * tests use the rectangle copied from the constructor, edges included.
 */
package com.tencent.WBlog.component.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

public class CommentElement extends BubbleElement {

	public CommentElement(Context context, Rect bound) {
		super(context);
		type = BUBBLE_ELEMENT_TYPE.COMMENT;
        this.bounds.left = bound.left;
        this.bounds.top = bound.top;
        this.bounds.right = bound.right;
        this.bounds.bottom = bound.bottom;
	}

	@Override
	public void draw(Canvas canvas) {
	    int horOffset = ViewUtils.dipToPixels(4);
	    int verOffset = ViewUtils.dipToPixels(1);
	    // The caller has already moved the origin to bounds.left/top, so this offset is relative
	    // to the element's own corner.
	    canvas.translate(horOffset, verOffset);
	    Drawable icon = context.getResources().getDrawable(R.drawable.street_comment);
        icon.setBounds(0, 0 , ViewUtils.dipToPixels(27), ViewUtils.dipToPixels(30));
        icon.draw(canvas);
        // Reversing the translate returns the canvas to the origin the caller set, which
        // drawElement in StreetViewBubble then undoes in turn.
        canvas.translate(-horOffset, -verOffset);
	}

    @Override
    public boolean contains(float x, float y) {
        return (bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom);
    }

}
