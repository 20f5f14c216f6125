package com.tencent.WBlog.activity;

import android.view.MotionEvent;

import com.tencent.WBlog.event.FlingListener;

/**
 * Hands flings on the search page's list and picture wall to the search screen.
 */
class PageViewListener implements FlingListener {
    final SearchActivity activity;

    PageViewListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return activity.onFling(e1, e2, velocityX, velocityY);
    }
}
