package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The header's right button leaves the share page.
 */
class VoteShareDoneListener implements View.OnClickListener {
    final VoteShareActivity activity;

    VoteShareDoneListener(VoteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
