package com.tencent.WBlog.component;

/**
 * Rebinds a channel page after its move-to-top slide.
 */
class ChannelPageRefreshRunnable implements Runnable {
    final ChannelPage page;

    ChannelPageRefreshRunnable(ChannelPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.refresh();
    }
}
