/*
 * Throttles image loading in the picture grid by scroll state. Dragging turns caching off. Going
 * idle turns it back on, clears the pending queue, runs onPageStop and schedules a queue load 100
 * ms later.
 */
package com.tencent.WBlog.activity;

import android.widget.AbsListView;

class PicMultiSelectScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PicMultiSelectActivity activity;

    PicMultiSelectScrollListener(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            activity.mAsyncImageLoader.setAllowCache(true);

            // The limit is replaced by the visible span only while it equals 30. For example, last
            // position 29 minus first position 10 gives 19.
            if (activity.mQueueMaxCount == 30)
             activity.mQueueMaxCount = activity.mPicGrid.getLastVisiblePosition() - activity.mPicGrid.getFirstVisiblePosition();
              
            
            // The queue is cleared and reloaded while holding its lock, so no other holder of that
            // lock sees a half-reset queue.
            synchronized (activity.mWaitQueue) {
                activity.mWaitQueue.clear();
                activity.onPageStop();
                activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(0x1), 100);
            }
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            activity.mAsyncImageLoader.setAllowCache(false);
            break;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
