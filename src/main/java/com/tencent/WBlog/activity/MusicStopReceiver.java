package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When audio stops, the detail screen redraws its media area so the play state is cleared.
 */
class MusicStopReceiver extends BroadcastReceiver {
    final MessageDetailActivity activity;

    MusicStopReceiver(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.mHandler.sendEmptyMessage(10);
    }
}
