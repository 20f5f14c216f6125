/*
 * Runnable that, when run, asks its album water flow to find its shortest column.
 */
package com.tencent.WBlog.component;

class AlbumRefreshRunnable implements Runnable {
    final AlbumWaterFlow flow;

    AlbumRefreshRunnable(AlbumWaterFlow flow){
        this.flow = flow;
    }

    public void run() {
        flow.findShortestColumn();
    }
}
