/*
 * Runnable that saves the given tab index as the home page index in UserConfig, run on the worker
 * thread by HomeInputMenuListener.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.userconfig.UserConfig;

class HomeTabRefreshTask implements Runnable {
    final HomeInputMenuListener owner;
    final int tabIndex;

    HomeTabRefreshTask(HomeInputMenuListener listener, int i) {
        this.owner = listener;
        this.tabIndex = i;
    }

    @Override
    public void run() {
        new UserConfig().setHomePageIndex(this.tabIndex);
    }
}
