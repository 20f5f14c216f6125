/*
 * Runnable that shows an animated toast with the search keyword and then completes the page's
 * pull-to-refresh.
 */
package com.tencent.WBlog.msglist;

import android.text.TextUtils;

class DelayedSearchTask
        implements Runnable {
    final MessagePageV6 page;
    final String keyword;

    DelayedSearchTask(MessagePageV6 page, String keyword) {
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // The toast shows only for a non-empty keyword while the page's showToast flag is set.
        if ((!TextUtils.isEmpty(keyword)) && (this.page.showToast))
            page.showToastWithAnimation(keyword, new DelayedSearchAnimationListener(this));
        // This runs whether or not a toast was shown, so the refresh indicator always stops.
        page.pullToRefresh.onRefreshComplete();
    }
}
