package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

/**
 * Back from a vote topic opened by the feature guide goes to the main screen.
 */
class VoteTopicHomeListener implements View.OnClickListener {
    final VotePicTopicActivity activity;

    VoteTopicHomeListener(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MicroblogTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
