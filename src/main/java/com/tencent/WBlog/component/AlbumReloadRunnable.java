/*
 * Runnable posted by the scroll listener; it calls onWidthChanged on that listener's album grid
 * water flow.
 */
package com.tencent.WBlog.component;

class AlbumReloadRunnable implements Runnable {
    final AlbumScrollListener listener;

    AlbumReloadRunnable(AlbumScrollListener listener){
        this.listener = listener;
    }

    public void run() {
        listener.owner.onWidthChanged();
    }
}
