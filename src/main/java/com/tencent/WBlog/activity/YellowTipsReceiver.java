/*
 * Any broadcast this receiver is registered for shows the hall's yellow tips; the intent itself is
 * not read.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class YellowTipsReceiver extends BroadcastReceiver {
    final MicroblogHallActivity activity;

    YellowTipsReceiver(MicroblogHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.showYellowTips();
    }
}
