package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The header's left button closes the vote topic screen.
 */
class VoteTopicBackListener implements View.OnClickListener {
    final VotePicTopicActivity activity;

    VoteTopicBackListener(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
