package com.tencent.WBlog.msglist;

import android.view.View;

class HideLoadingRunnable
        implements Runnable {
    HideLoadingRunnable(MessagePageV6 page) {
        this.page = page;
    }

    final MessagePageV6 page;

    @Override
    public void run() {
        // The toast is hidden and takes no layout space.
        page.toastView.setVisibility(View.GONE);
    }
}
