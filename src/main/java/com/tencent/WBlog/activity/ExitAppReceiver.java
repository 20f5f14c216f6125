/*
 * Bound to the tourist screen, this receiver finishes that screen on any broadcast it gets,
 * whatever the intent carries.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the tourist screen when the app exits.
 */
class ExitAppReceiver extends BroadcastReceiver {
    final MicroblogTourist activity;

    ExitAppReceiver(MicroblogTourist activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
