/*
 * Snap step that moves a wheel back 13 pixels per step, reposting itself after 1 ms, until its
 * first row's top reaches 0. It then aligns that row, clears scrolling and calls the stop
 * listener.
 */
package com.tencent.WBlog.activity.myinfo;

class SnapBackTask implements Runnable {
    final MyListView listView;

    SnapBackTask(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        int topEdge = listView.getChildAt(0).getTop();
        topEdge += listView.snapOffset;
        
        int fv = listView.getFirstVisiblePosition();
        listView.setSelectionFromTop(fv, topEdge);

        // For a top of -30 the steps set -17, then -4, then 9, which ends the snap.
        if (topEdge < 0) {
            listView.postDelayed(listView.topSnapTask, 1);
        } else {
            
            listView.removeCallbacks(listView.topSnapTask);
            listView.setSelectionFromTop(fv, 0);
            listView.scrolling = false;
            if (listView.scrollStopListener != null) {
                listView.scrollStopListener.onSnapFinished();
            }
        }
    }
}
