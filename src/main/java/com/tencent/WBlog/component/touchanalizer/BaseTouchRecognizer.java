/*
 * Turns each MotionEvent into a recognizer state through the subclass's classifyEvent and maps
 * that state to the boolean returned to the caller. POSSIBLE passes behaviorType and the event's
 * coordinates to the shared TouchAnalizer and returns its answer, DETERMINED and CONSUMED return
 * true, and MATCHING and UNDETERMINED return false. IGNORING, a thrown exception or any other
 * value suspends the recognizer, as pause does, and a suspended recognizer rejects events until
 * the next ACTION_DOWN.
 */
package com.tencent.WBlog.component.touchanalizer;

import android.view.MotionEvent;

public abstract class BaseTouchRecognizer {

    protected static final int STATE_MATCHING = 0;
    protected static final int STATE_IGNORING = 1;
    protected static final int STATE_POSSIBLE = 2;
    protected static final int STATE_DETERMINED = 3;
    protected static final int STATE_UNDETERMINED = 4;
    protected static final int STATE_CONSUMED = 5;

    protected TouchAnalizer.BehaviorType behaviorType;
    protected TouchAnalizer touchAnalizer;
    protected BehaviorListener listener;
    private boolean suspended = false;

    public BaseTouchRecognizer(TouchAnalizer touchAnalizer) {
        this.touchAnalizer = touchAnalizer;
    }

    public abstract int classifyEvent(MotionEvent event);

    public void pause() {
        suspended = true;
    }

    public void setListener(BehaviorListener listener) {
        this.listener = listener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (suspended) {
            int action = event.getAction();
            // Only a fresh press resumes, so the rest of a rejected gesture is skipped; getAction
            // is compared whole, without masking.
            if (action == MotionEvent.ACTION_DOWN) {
                suspended = false;
            } else {
                return handled;
            }
        }

        int state;
        try {
            state = classifyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_IGNORING;
        }

        if (state != STATE_MATCHING) {
            if (state == STATE_IGNORING) {
                suspended = true;
            } else if (state == STATE_POSSIBLE) {
                handled = touchAnalizer.handleBehavior(behaviorType, event.getX(), event.getY());
            } else if (state == STATE_DETERMINED) {
                handled = true;
            } else if (state != STATE_UNDETERMINED) {
                if (state == STATE_CONSUMED) {
                    handled = true;
                } else {
                    suspended = true;
                }
            }
        }

        return handled;
    }
}
