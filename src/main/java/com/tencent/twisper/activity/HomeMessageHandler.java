package com.tencent.twisper.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The home page's handler: a shake of the phone (message 1, from HomeSensorListener) loads the
 * timeline afresh.
 */
class HomeMessageHandler extends Handler {
    static final int MSG_SENSOR_SHAKE = 1;

    final TwisperHomePage activity;

    HomeMessageHandler(TwisperHomePage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SENSOR_SHAKE && activity.mHomeView != null) {
            activity.mHomeView.refresh();
        }
    }
}
