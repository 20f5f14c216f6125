package com.tencent.twisper.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a cell of the recent emos.
 */
class RecentEmoItemClickListener implements AdapterView.OnItemClickListener {
    final TWChatActivity activity;

    RecentEmoItemClickListener(TWChatActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.clickRecentEmos(position);
    }
}
