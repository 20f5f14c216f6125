/*
 * Handler that scrolls the feed list to its last item when a message carries arg1 below arg2 and
 * the list is not empty.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class FeedListScrollHandler extends Handler {
    final FeedListActivity activity;

    FeedListScrollHandler(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Offset -500 places the last row's top 500 pixels above the list's top edge.
        if(message.arg1 < message.arg2 && activity.mAdapter.getCount() > 0)
            activity.mListView.setSelectionFromTop(-1 + activity.mAdapter.getCount(), -500);
    }
}
