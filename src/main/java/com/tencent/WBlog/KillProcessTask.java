/*
 * Runnable that ends the app by killing its own process, identified by this process's pid; exitApp
 * posts it with a short delay.
 */
package com.tencent.WBlog;

import android.app.ActivityManager;

class KillProcessTask implements Runnable {
    final MicroblogAppInterface app;

    KillProcessTask(MicroblogAppInterface app) {
        this.app = app;
    }

    @Override
    public void run() {
        ActivityManager am = (ActivityManager) app.appContext.getSystemService("activity");
        for(ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
