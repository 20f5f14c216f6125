/*
 * On a scroll report, when refresh is enabled, load-more is allowed and more than 2000 ms have
 * passed since the flow's lastActionTime, stamps the time and posts an AlbumReloadRunnable 500 ms
 * later.
 */
package com.tencent.WBlog.component;

class AlbumScrollListener implements ScrollPositionListener {
    final AlbumGridWaterFlow owner;

    AlbumScrollListener(AlbumGridWaterFlow owner) {
        this.owner = owner;
    }

    public void onScrolled(int position) {
        if(owner.enableRefresh && owner.isLoadMoreAllowed() && System.currentTimeMillis() - owner.lastActionTime > 2000L) {
            owner.lastActionTime = System.currentTimeMillis();
            owner.postDelayed(new AlbumReloadRunnable(this), 500L);
        }

    }
}
