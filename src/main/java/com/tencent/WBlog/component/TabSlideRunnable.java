/*
 * Each run reads the wall clock, eases the elapsed fraction through a decelerate curve and hands
 * the owner the offset and the alpha 1 - t, then posts itself again until t reaches 1.
 */
package com.tencent.WBlog.component;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Slides the header's two tab layouts from fromValue to toValue, one frame every 16 ms on
 * owner.handler, fading them as they go. setRunning(false) stops further frames.
 */
final class TabSlideRunnable implements Runnable {
    private final int fromValue, toValue;
    private final long duration;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private long startTime = -1;
    private boolean running = true;
    final MicroBlogHeaderHome owner;

    TabSlideRunnable(MicroBlogHeaderHome owner, int fromValue, int toValue, long duration) {
        this.owner = owner;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.duration = duration;
    }

    void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            owner.handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        // The clock starts at the first frame, not at construction, so a delayed first post does
        // not skip frames.
        if (startTime == -1) {
            startTime = now;
        }
        // A zero or negative duration jumps straight to the end; otherwise, for example, 100 ms
        // into 200 ms gives 0.5, eased to 0.75.
        float t = duration <= 0 ? 1f : interpolator.getInterpolation(Math.min(1f, (now - startTime) / (float) duration));
        owner.scrollTabLayouts(fromValue + Math.round((toValue - fromValue) * t), 0, 1 - t);
        if (t < 1f) {
            owner.handler.postDelayed(this, 16L);
        } else {
            running = false;
        }
    }
}
