/*
 * Builds the image info list, then tells the UI handler to show the grid (0x100) and, 150 ms
 * later, to run onPageStop (0x600).
 */
package com.tencent.WBlog.activity;

import android.os.Message;

class PicMultiSelectLoadRunnable implements Runnable {
    final PicMultiSelectActivity activity;

    PicMultiSelectLoadRunnable(PicMultiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initImageInfoList();
        Message msg = Message.obtain();
        msg.what = 0x100;
        activity.uiHandler.sendMessage(msg);
        
        Message msgReload = Message.obtain();
        msgReload.what = 0x600;
        activity.uiHandler.sendMessageDelayed(msgReload, 150);       
    }
}
