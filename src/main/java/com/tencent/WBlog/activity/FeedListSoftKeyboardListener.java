/*
 * Bounds listener that sends the second and fourth bounds as arg1 and arg2 of a what-0 message to
 * the activity's handler, leaving the comparison to that handler.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.BoundsChangeListener;

class FeedListSoftKeyboardListener implements BoundsChangeListener {
    final FeedListActivity activity;

    FeedListSoftKeyboardListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onBoundsChanged(int i, int j, int k, int l)
    {
        activity.mHandler.obtainMessage(0, j, l).sendToTarget();
    }
}
