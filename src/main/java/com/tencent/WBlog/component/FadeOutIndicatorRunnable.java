/*
 * While the indicator's fading flag is set, lowers its paint alpha by fadeStep, floored at 0,
 * redraws, and reposts itself every 30 ms until alpha hits 0; e.g. alpha 255 with step 51 takes 5
 * runs.
 */
package com.tencent.WBlog.component;

class FadeOutIndicatorRunnable implements Runnable {
    final UnderlinePageIndicator indicator;

    FadeOutIndicatorRunnable(UnderlinePageIndicator uPIndicator){
        indicator = uPIndicator;
    }

    public void run() {
        if(indicator.fading) {
            int i = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(i);
            indicator.invalidate();
            if(i > 0) {
                indicator.postDelayed(this, 30L);
            }
        }

    }
}
