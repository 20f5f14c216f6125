/*
 * Turns image caching off while the user drags the bucket list. When scrolling stops, it turns
 * caching back on and loads images for the rows on screen.
 */
package com.tencent.WBlog.activity;

import android.widget.AbsListView;

class PicBucketScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PicBucketListActivity activity;

    PicBucketScrollListener(PicBucketListActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The fling state is not handled, so caching keeps the setting from the last drag until
        // the list goes idle.
        switch (scrollState) {
        case SCROLL_STATE_TOUCH_SCROLL:
            activity.mAsyncImageLoader.setAllowCache(false);
            return;
        case SCROLL_STATE_IDLE:
            activity.mAsyncImageLoader.setAllowCache(true);
            activity.loadScreenImage();
            return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
