package com.tencent.WBlog.activity;

import android.content.res.Configuration;

/**
 * Posted task that rebuilds the fast-send emoticon view with recent items, passing whether the
 * saved orientation is landscape.
 */
class FastSendEmoRunnable implements Runnable {
    final FastSendActivity activity;

    FastSendEmoRunnable(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void run()
    {
        activity.mEmoView.setupWithRecent(activity.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
