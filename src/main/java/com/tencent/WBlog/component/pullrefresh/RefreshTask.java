/*
 * Posted by showRefreshResultAnimated to end a refresh. It clears loading and, when its flag is
 * set, stamps the current time as the last refresh. It then calls finishRefresh(true), which
 * animates the header closed. The flag is the success argument, so a failed refresh keeps the old
 * time.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;

import java.util.Date;

class RefreshTask implements Runnable {


    RefreshTask(PullRefreshView pullrefreshview, String s,  boolean flag) {
        this.owner = pullrefreshview;
        this.message = s;
        this.showTime = flag;

    }
    final PullRefreshView owner;
    final String message;
    final boolean showTime;

    @Override
    public void run() {
        this.owner.loading = false;
        if (!TextUtils.isEmpty(this.message) && MicroblogAppInterface.getInstance().getPreferenceStore().isRefreshSound()) {
        }
        if (this.showTime) {
            this.owner.lastRefreshMillis = (new Date()).getTime();
        }
        this.owner.finishRefresh(true);
    }
}
