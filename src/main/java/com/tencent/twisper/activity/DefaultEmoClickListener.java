package com.tencent.twisper.activity;

import android.view.View;

/**
 * Shows the pages of all emos instead of the recent ones.
 */
class DefaultEmoClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    DefaultEmoClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mEmosViewPager.setVisibility(View.VISIBLE);
        activity.viewRecentEmoPanel.setVisibility(View.GONE);
    }
}
