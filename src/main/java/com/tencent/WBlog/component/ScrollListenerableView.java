/*
 * A ScrollView that reports its vertical scroll offset to an optional listener each time it draws
 * its children. Scrolling redraws the view, so every offset reaches the listener, which also
 * receives repeated values when the view redraws without scrolling.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerableView extends ScrollView {
    private IndexChangeListener scrollListener;

    public void setScrollListener(IndexChangeListener listener) {
        scrollListener = listener;
    }

    public ScrollListenerableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListenerableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerableView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (scrollListener != null) {
            // Called before the children are drawn, so the listener can react within the same
            // frame.
            scrollListener.onIndexChanged(getScrollY());
        }
        super.dispatchDraw(canvas);
    }
   
    
}
