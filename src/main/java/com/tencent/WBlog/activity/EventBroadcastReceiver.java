/*
 * Receiver that forwards every received intent unchanged to the activity's handleEvent, which
 * decides what each broadcast means.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        outerActivity.handleEvent(intent);
    }

    final BaseActivity outerActivity;

    EventBroadcastReceiver(BaseActivity baseactivity) {
        super();
        outerActivity = baseactivity;
    }
}
