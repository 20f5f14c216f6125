/*
 * A view that stretches one drawable over its whole area. The bounds are set when the drawable is
 * assigned, using the current size, and again on each layout pass, so the drawable always covers
 * the view.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GuideView extends View {
    private Drawable drawable;

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Before the first layout getWidth and getHeight are 0, so the bounds stay empty until
        // onLayout sets the real size.
        if (drawable != null) {
            setDrawableBounds(getWidth(), getHeight());
        }
    }

    public void setDrawableResource(int resId) {
        setDrawable(getResources().getDrawable(resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            // Nothing is drawn while no drawable is set.
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (drawable != null) {
            // Width and height are taken from the layout edges, for example left 10 and right 110
            // give a width of 100.
            setDrawableBounds(right - left, bottom - top);
        }
    }

    private void setDrawableBounds(int width, int height) {
        drawable.setBounds(0, 0, width, height);
    }
}
