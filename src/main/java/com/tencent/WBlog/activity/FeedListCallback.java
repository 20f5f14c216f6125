/*
 * Message callback tied to the feed list screen that overrides nothing, keeping the adapter's
 * default behavior.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class FeedListCallback extends MsgCallbackAdapter {
    final FeedListActivity activity;

    FeedListCallback(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }
}
