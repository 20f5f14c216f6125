package com.tencent.WBlog.msglist;

/**
 * Loads the vote area's pictures on the image loader's thread.
 */
class VoteLoadRunnable implements Runnable {
    final VoteMediaArea area;

    VoteLoadRunnable(VoteMediaArea area) {
        this.area = area;
    }

    @Override
    public void run() {
        area.loadPicsSync();
        area.postInvalidate();
    }
}
