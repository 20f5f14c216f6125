/*
 * Starts the indicator's fade-out by posting its fadeOutRunnable, but only if the fading flag is
 * still set when this runs.
 */
package com.tencent.WBlog.component;

class IndicatorFadeStartRunnable implements Runnable {
    final UnderlinePageIndicator indicator;

    IndicatorFadeStartRunnable(UnderlinePageIndicator uPIndicator){
        indicator = uPIndicator;
    }

    public void run() {
        if(indicator.fading) {
            indicator.post(indicator.fadeOutRunnable);
        }

    }
}
