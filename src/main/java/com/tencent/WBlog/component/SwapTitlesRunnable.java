package com.tencent.WBlog.component;

/**
 * Posted just after the slide ends: brings the tabs back and swaps their titles.
 */
class SwapTitlesRunnable implements Runnable {
    final MicroBlogHeaderHome owner;
    final boolean swapped;

    SwapTitlesRunnable(MicroBlogHeaderHome owner, boolean swapped) {
        this.owner = owner;
        this.swapped = swapped;
    }

    @Override
    public void run() {
        owner.resetTabs();
        owner.swapTabTitles(swapped);
    }
}
