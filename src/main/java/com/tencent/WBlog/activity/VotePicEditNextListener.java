package com.tencent.WBlog.activity;

import android.view.View;

/**
 * The header's right button goes on to writing the vote's text.
 */
class VotePicEditNextListener implements View.OnClickListener {
    final VotePicEditActivity activity;

    VotePicEditNextListener(VotePicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startIssueEditActivity();
    }
}
