/*
 * Animates a PullToRefreshBase's vertical scroll from fromY to toY along a decelerating curve, one
 * frame per run. Each run places the view through PullToRefreshBase.setScrollPosition and then
 * reposts itself 16 ms later, until currentY reaches toY or cancel is called. The first run only
 * records the start time; placement begins on the second.
 */
package com.tencent.WBlog.component.wisper;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    final PullToRefreshBase base;
    private final Interpolator interpolator;
    private final int fromY, toY;
    private final long duration;

    private boolean continueRunning = true;
    private long startTime = -1;
    private int currentY = -1;

    public SmoothScrollRunnable(PullToRefreshBase base, int fromY, int toY, long duration) {
        this.base = base;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.interpolator = new DecelerateInterpolator();
    }

    @Override
    public void run() {
        /**
         * Only set startTime if this is the first time we're starting,
         * else actually calculate the Y delta
         */
        if (duration <= 0) {
            // A zero or negative duration jumps straight to toY and never reposts.
            PullToRefreshBase.setScrollPosition(base, 0, toY);
        } else {
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                /**
                 * Elapsed time is normalized to the range 0..1000
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                // Clamping lets a late frame land exactly on the target: fromY 0, toY -120,
                // duration 200 and 250 ms elapsed give 1250, clamped to 1000, so the interpolation
                // is 1, deltaY is 120 and currentY is -120.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((fromY - toY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                this.currentY = fromY - deltaY;
                PullToRefreshBase.setScrollPosition(base, 0, currentY);
            }

            // If we're not at the target Y, keep going...
            if (continueRunning && toY != currentY) {
                base.postDelayed(this, 16);
            }
        }
    }

    /**
     * Clearing the flag stops a run that is already executing from reposting itself, while
     * removeCallbacks drops the one still queued.
     */
    public void cancel() {
        continueRunning = false;
        base.removeCallbacks(this);
    }
}
