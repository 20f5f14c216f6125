package com.tencent.WBlog.activity;

/**
 * Runs once the search page is laid out: the header goes on top, so the tab bar slides beneath
 * it.
 */
class LayoutInitRunnable implements Runnable {
    final SearchActivity activity;

    LayoutInitRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHeader.bringToFront();
    }
}
