package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

/**
 * Header of the detail screen: the back button closes it, the more button opens the share menu.
 */
class DetailHeaderListener extends TipListenerAdapter {
    final MessageDetailActivity activity;

    DetailHeaderListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (activity.mMsg != null) {
            activity.moreBtnClick(false);
        }
    }
}
