/*
 * Receives connectivity broadcasts and hands a disconnect flag, with the receiver and context, to
 * a task on the app's worker thread.
 */
package com.tencent.WBlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {
    final MicroblogAppInterface app;

    NetworkChangeReceiver(MicroblogAppInterface app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.net.conn.CONNECTIVITY_CHANGE".equalsIgnoreCase(intent.getAction())) {
            // The noConnectivity extra is true when connectivity was lost; when it is absent, the
            // change counts as a reconnect.
            boolean disconnect = intent.getBooleanExtra("noConnectivity", false);
            app.postToWorker(new NetworkChangeTask(this,context,disconnect));
        }
    }
}
