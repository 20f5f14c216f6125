/*
 * Forwards every broadcast it receives to the fragment activity's handleEvent unfiltered; which
 * actions arrive depends on the filter it is registered with.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventReceiver extends BroadcastReceiver {

    final BaseFragmentActivity activity;

    EventReceiver(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleEvent(intent);
    }
}
