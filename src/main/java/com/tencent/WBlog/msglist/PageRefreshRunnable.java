/*
 * Runnable that, when run, calls the page's onScrollIdle with its list view and 0.
 */
package com.tencent.WBlog.msglist;

class PageRefreshRunnable
        implements Runnable {
    PageRefreshRunnable(MessagePageV6 page) {
        this.page = page;
    }

    final MessagePageV6 page;

    @Override
    public void run() {
        this.page.onScrollIdle(this.page.getListView(), 0);
    }
}
