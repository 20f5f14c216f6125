package com.tencent.WBlog.component.pullrefresh;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by scrollToTop, glides the list back to its first item.
 */
class PullRefreshHandler extends Handler {
    PullRefreshHandler(PullRefreshListView listView) {
        this.listView = listView;
    }

    final PullRefreshListView listView;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            listView.smoothScrollToPosition(0);
        }
    }
}
