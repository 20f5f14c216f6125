/*
 * Forwards each received broadcast to the host fragment's handleBroadcast. Which actions arrive
 * depends on the filter the receiver is registered with.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntentReceiver extends BroadcastReceiver {
    final BaseMsgFragment host;

    IntentReceiver(BaseMsgFragment baseMsgFragment) {
        host = baseMsgFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.handleBroadcast(intent);
    }
}
