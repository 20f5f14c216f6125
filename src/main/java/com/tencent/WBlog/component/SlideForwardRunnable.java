/*
 * Slides the underline indicator right toward targetX, one step per run, reposting
 * slideForwardRunnable while currentX is still less than targetX. Step size and delay depend on
 * the remaining distance compared with indicatorWidth. Once currentX reaches or passes the target,
 * it snaps currentX to targetX, resets accelStep, sets scrollState to 0 and redraws.
 */
package com.tencent.WBlog.component;

class SlideForwardRunnable implements Runnable {
    final UnderlinePageIndicator indicator;

    SlideForwardRunnable(UnderlinePageIndicator uPIndicator){
        indicator = uPIndicator;
    }

    public void run() {
        if(indicator.targetX > indicator.currentX) {
            indicator.scrollState = 1;
            int i = Math.abs(indicator.targetX - indicator.currentX);
            // Far from the target, over 0.66 of the width: move 30 + 2 * accelStep, repost after 6
            // ms, then add 5 to accelStep; e.g. accelStep 10 gives a step of 50, and the next step
            // is 60.
            if((double)i > (double)indicator.indicatorWidth * 0.66D) {
                indicator.currentX = indicator.currentX + (30 + 2 * indicator.accelStep);
                indicator.invalidate();
                indicator.postDelayed(indicator.slideForwardRunnable, 6L);
                indicator.accelStep = indicator.accelStep + 5;
            } else if((double)i < (double)indicator.indicatorWidth * 0.66D && (double)i > (double)indicator.indicatorWidth * 0.33D) {
                indicator.currentX = indicator.currentX + (30 + 2 * indicator.accelStep);
                indicator.invalidate();
                indicator.postDelayed(indicator.slideForwardRunnable, 3L);
                indicator.accelStep = indicator.accelStep + 2;
            } else {
                indicator.currentX = indicator.currentX + 20;
                indicator.invalidate();
                indicator.postDelayed(indicator.slideForwardRunnable, 2L);
            }
        } else {
            indicator.scrollState = 0;
            indicator.accelStep = 0;
            // Setting currentX to targetX here removes any overshoot left by the accelerated
            // steps.
            indicator.currentX = indicator.targetX;
            indicator.invalidate();
        }

    }
}
