/*
 * A ScrollView that also feeds its touch events to a GestureDetector with itself as the gesture
 * listener. Only onScroll reports a gesture as consumed; the other callbacks return false or do
 * nothing, so actual scrolling stays with ScrollView.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FriendlyScrollView extends ScrollView implements GestureDetector.OnGestureListener {
    GestureDetector gestureDetector;

    public FriendlyScrollView(Context context) {
        super(context);
        initGestureDetector();
    }

    public FriendlyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public FriendlyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ScrollView handles the event first, and only its result is returned; the detector's
        // answer is ignored.
        boolean handled = super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before it is dispatched, so it observes gestures even when
        // a child view consumes the touch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Returning true only tells the detector the scroll was consumed; this view does not move
     * anything itself.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
