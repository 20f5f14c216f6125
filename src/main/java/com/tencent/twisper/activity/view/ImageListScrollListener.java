/*
 * Asks the owning list for more pictures whenever the last item of the list comes into view.
 */
package com.tencent.twisper.activity.view;

import android.widget.AbsListView;

/**
 * Loads more pictures when the image list is scrolled to its end.
 */
class ImageListScrollListener implements AbsListView.OnScrollListener {
    final ImageListView owner;

    ImageListScrollListener(ImageListView owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, so it can fire again while the end stays visible.
        // Example: first 8, 4 visible and 12 in total gives 12 >= 12. An empty list never fires.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            owner.loadMore();
        }
    }
}
