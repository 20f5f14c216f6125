/*
 * Broadcast receiver that calls showYellowTips on the activity for every intent it gets, reading
 * neither the action nor the extras.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AtMsgYellowTipsReceiver extends BroadcastReceiver {
    final AtMsgListActivity activity;

    AtMsgYellowTipsReceiver(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.showYellowTips();
    }
}
