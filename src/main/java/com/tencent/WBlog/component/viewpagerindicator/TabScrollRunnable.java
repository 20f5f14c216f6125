package com.tencent.WBlog.component.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the strip so the tab sits in the middle of it, then clears itself as the pending scroll.
 */
class TabScrollRunnable implements Runnable {
    final TabPageIndicator indicator;
    final View tabView;

    TabScrollRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        int scrollX = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollX, 0);
        indicator.pendingScroll = null;
    }
}
