package com.tencent.twisper.activity;

import com.tencent.WBlog.R;

/**
 * Asks for the page of the hot list after the last whisper shown.
 */
class HotLoadMoreRunnable implements Runnable {
    final TWHotWisperActivity activity;

    HotLoadMoreRunnable(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lastItem.setText(activity.getString(R.string.tw_list_item_last_load));
        activity.sendLoadHotBroadcast(activity.lastWid, activity.lastimestamp, 10);
    }
}
