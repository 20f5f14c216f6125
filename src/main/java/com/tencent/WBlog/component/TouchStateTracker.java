/*
 * Turns raw touch events into press and release calls, firing each one only when the pressed state
 * actually changes.
 */
package com.tencent.WBlog.component;

import android.view.MotionEvent;

public class TouchStateTracker {
    private TouchStateListener listener;
    private boolean pressed;

    public TouchStateTracker(TouchStateListener touchStateListener) {
        this.listener = touchStateListener;
    }

    private void updatePressed(boolean pressed, MotionEvent event) {
        // A repeated down without an up in between reports only the first press, and likewise for
        // releases.
        if (pressed != this.pressed) {
            this.pressed = pressed;
            if (pressed) {
                this.listener.onPress(event);
            } else {
                this.listener.onRelease(event);
            }
        }
    }

    public void handleTouch(MotionEvent event) {
        int mask = event.getAction();
        // The low byte is the action: 0 is ACTION_DOWN, and 1, 3 and 5 are ACTION_UP,
        // ACTION_CANCEL and ACTION_POINTER_DOWN. Moves and all other actions are ignored.
        switch (mask & 0xFF) {
            case 0:
                updatePressed(true, event);
                break;
            case 1:
            case 3:
            case 5:
                updatePressed(false, event);
                break;
        }
    }
}
