package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.PicActionListener;

/**
 * A tap on a vote picture closes the viewer.
 */
class VoteImageCloseListener implements PicActionListener {
    final VoteImageActivity activity;

    VoteImageCloseListener(VoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
