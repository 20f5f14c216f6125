package com.tencent.WBlog.component;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout that can see a long press anywhere on itself, even over children that take the touches,
 * and then runs its own long-click listener. While the popup that listener shows is up, the rest
 * of the gesture is kept from the children.
 */
public class MyRelativeLayout extends RelativeLayout {
    private boolean handleLongClick = false;
    private boolean popupShowing = false;
    private float downX, downY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            performLongClick();
        }
    };

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHandleLongClick(boolean handle) {
        handleLongClick = handle;
        if (!handle) {
            removeCallbacks(longPress);
        }
    }

    /**
     * Drops the pending long press and cancels the children's touch, so nothing stays pressed.
     */
    public void clearTouchState() {
        removeCallbacks(longPress);
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        setPressed(false);
    }

    /**
     * Swallows the rest of the current gesture; the next down ends it.
     */
    public void setPopupShowing() {
        popupShowing = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            popupShowing = false;
        } else if (popupShowing) {
            return true;
        }
        if (handleLongClick) {
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            } else if (action == MotionEvent.ACTION_MOVE) {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    removeCallbacks(longPress);
                }
            } else if (action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_POINTER_UP) {
                removeCallbacks(longPress);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
