package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The header's left button asks whether to leave the vote being written.
 */
class VotePicEditBackListener implements View.OnClickListener {
    final VotePicEditActivity activity;

    VotePicEditBackListener(VotePicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitVotePicEdit();
    }
}
