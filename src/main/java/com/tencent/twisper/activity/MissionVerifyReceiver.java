package com.tencent.twisper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The reply of the text check: text that may be posted goes on to the move step, other text
 * stays with the reason shown.
 */
class MissionVerifyReceiver extends BroadcastReceiver {
    final TWWriteActivity activity;

    MissionVerifyReceiver(TWWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dismissProcessDialog();
        if (intent.getIntExtra("ret", -1) == 0) {
            activity.showMoveTextScence();
        } else {
            activity.showToast(intent.getStringExtra("errStr"));
        }
    }
}
