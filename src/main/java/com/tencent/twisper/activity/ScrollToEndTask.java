package com.tencent.twisper.activity;

import android.widget.ListView;

/**
 * Shows the last chat message, then lets the list scroll freely again.
 */
class ScrollToEndTask implements Runnable {
    final TWChatActivity activity;

    ScrollToEndTask(TWChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mContentListView.setSelection(activity.mContentListView.getCount() - 1);
        activity.mContentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
}
