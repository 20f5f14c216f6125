package com.tencent.twisper.activity;

import android.view.View;

/**
 * Shows the emos used lately instead of all emos.
 */
class RecentEmoClickListener implements View.OnClickListener {
    final TWChatActivity activity;

    RecentEmoClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewRecentEmoPanel.setVisibility(View.VISIBLE);
        activity.mEmosViewPager.setVisibility(View.GONE);
    }
}
