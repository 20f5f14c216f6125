/*
 * Slides the underline indicator left toward targetX, one step per run, reposting
 * slideBackRunnable while currentX is still greater than targetX. Step size and delay depend on
 * the remaining distance compared with indicatorWidth. Once currentX is at or left of the target,
 * it snaps currentX to targetX, resets accelStep, sets scrollState to 0 and redraws.
 */
package com.tencent.WBlog.component;

class SlideBackRunnable implements Runnable {
    final UnderlinePageIndicator indicator;

    SlideBackRunnable(UnderlinePageIndicator uPIndicator){
        indicator = uPIndicator;
    }

    public void run() {
        if(indicator.targetX < indicator.currentX) {
            indicator.scrollState = 1;
            int i = Math.abs(indicator.targetX - indicator.currentX);
            // More than 0.66 of the width away: step 30 + 2 * accelStep, repost after 6 ms, then
            // accelStep grows by 5; e.g. accelStep 0, then 5, gives steps of 30 and 40.
            if((double)i > (double)indicator.indicatorWidth * 0.66D) {
                indicator.currentX = indicator.currentX - (30 + 2 * indicator.accelStep);
                indicator.invalidate();
                indicator.postDelayed(indicator.slideBackRunnable, 6L);
                indicator.accelStep = indicator.accelStep + 5;
            } else if((double)i < (double)indicator.indicatorWidth * 0.66D && (double)i > (double)indicator.indicatorWidth * 0.33D) {
                indicator.currentX = indicator.currentX - (30 + 2 * indicator.accelStep);
                indicator.invalidate();
                indicator.postDelayed(indicator.slideBackRunnable, 3L);
                indicator.accelStep = indicator.accelStep + 2;
            } else {
                indicator.currentX = indicator.currentX - 20;
                indicator.invalidate();
                indicator.postDelayed(indicator.slideBackRunnable, 2L);
            }
        } else {
            indicator.scrollState = 0;
            indicator.accelStep = 0;
            // Snapping to the target absorbs any overshoot from the last, possibly large, step.
            indicator.currentX = indicator.targetX;
            indicator.invalidate();
        }

    }
}
