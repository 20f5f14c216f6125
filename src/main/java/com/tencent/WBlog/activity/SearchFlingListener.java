/*
 * Fling listener on the search screen that hides the soft keyboard on any fling and returns false,
 * whatever the gesture's direction or speed.
 */
package com.tencent.WBlog.activity;

import android.view.MotionEvent;

import com.tencent.WBlog.event.FlingListener;

class SearchFlingListener implements FlingListener {
    final SearchActivityV6 activity;

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        activity.hideSoftKeyBroad();
        return false;
    }

    SearchFlingListener(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}
