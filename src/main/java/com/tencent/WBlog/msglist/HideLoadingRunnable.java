package com.tencent.WBlog.msglist;

class HideLoadingRunnable
        implements Runnable {
    HideLoadingRunnable(MessagePageV6 page) {
        this.page = page;
    }

    final MessagePageV6 page;

    @Override
    public void run() {
        // 8 is View.GONE: the toast is hidden and takes no layout space.
        page.toastView.setVisibility(8);
    }
}
