/*
 * Posted to the main thread by PicLoadRunnable; shows the PicView's progress with the arguments 1,
 * 0, 0.
 */
package com.tencent.WBlog.component;

class PicRefreshRunnable implements Runnable {
    
    final PicLoadRunnable parent;
    
    PicRefreshRunnable(PicLoadRunnable picLoadRunnable){
        parent = picLoadRunnable;
    }

    public void run() {
        parent.picView.showProgress(1, 0, 0);
    }
}
