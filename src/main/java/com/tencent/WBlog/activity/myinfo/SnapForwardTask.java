/*
 * Snap step that moves a wheel forward 13 pixels per step, reposting itself after 1 ms, until its
 * first row has moved up by its full height. It then shows the next row at the top, clears
 * scrolling and calls the stop listener.
 */
package com.tencent.WBlog.activity.myinfo;

class SnapForwardTask implements Runnable {
    final MyListView listView;

    SnapForwardTask(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        int topEdge = listView.getChildAt(0).getTop();
        int itemHeight = listView.getChildAt(0).getHeight();
        topEdge -= listView.snapOffset;

        int fv = listView.getFirstVisiblePosition();

        // With a row height of 60 and a top of -20, the steps set -33, -46 and -59; the next
        // value, -72, advances to position fv+1.
        if (topEdge > -itemHeight) {
            listView.setSelectionFromTop(fv, topEdge);
            listView.postDelayed(listView.bottomSnapTask, 1);
        } else {
            listView.setSelectionFromTop(fv + 1, 0);
            listView.removeCallbacks(listView.bottomSnapTask);
            listView.scrolling = false;
            if (listView.scrollStopListener != null) {
                listView.scrollStopListener.onSnapFinished();
            }
        }
    }
}
