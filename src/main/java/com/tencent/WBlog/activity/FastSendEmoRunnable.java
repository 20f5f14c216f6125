package com.tencent.WBlog.activity;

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
        // Re-applies the emoticon panel layout, where 2 means landscape.
        activity.mEmoView.setupWithRecent(activity.orientation == 2);
    }
}
