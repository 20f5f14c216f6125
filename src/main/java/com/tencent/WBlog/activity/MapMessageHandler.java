/*
 * Handler bound to the given Looper that stops locating for both codes it knows. Code 256 then
 * requests the POI list, and 257 shows the error view with arg1 as its type; other codes are
 * ignored.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MapMessageHandler extends Handler {
    final MicroblogMapActivity activity;

    MapMessageHandler(MicroblogMapActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 256:
            this.activity.stopLocation();
            this.activity.requestIPOList();
            return;
        case 257:
            this.activity.stopLocation();
            this.activity.showErrorView(msg.arg1);
            return;
        default:
            return;
        }
    }
}
