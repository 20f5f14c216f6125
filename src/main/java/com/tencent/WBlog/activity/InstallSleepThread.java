/*
 * Thread whose run only sleeps for one second with SystemClock.sleep, which does not throw on
 * interrupt.
 */
package com.tencent.WBlog.activity;

import android.os.SystemClock;

class InstallSleepThread extends Thread {
    final InstallActivity activity;

    InstallSleepThread(InstallActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        SystemClock.sleep(1000);
    }
}
