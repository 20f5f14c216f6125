package com.tencent.twisper.activity;

import com.tencent.WBlog.R;

/**
 * Asks for the page of the around list after the last whisper shown.
 */
class LoadMoreTask implements Runnable {
    final TWAroundActivity activity;

    LoadMoreTask(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lastItem.setText(activity.getString(R.string.tw_list_item_last_load));
        activity.sendLoadAroundBroadcast(activity.lastLatitude, activity.lastLongittude, activity.lastWid, 10);
    }
}
