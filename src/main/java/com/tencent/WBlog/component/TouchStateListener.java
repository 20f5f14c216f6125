/*
 * Receives the event that starts a press and the event that ends it, from TouchStateTracker.
 */
package com.tencent.WBlog.component;

import android.view.MotionEvent;

public interface TouchStateListener {
    void onPress(MotionEvent event);

    void onRelease(MotionEvent event);
}
