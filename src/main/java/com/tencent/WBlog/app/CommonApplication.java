/*
 * Picks an application delegate by the name of the current process and forwards onCreate to it.
 * getDelegate exposes that delegate to other code.
 */
package com.tencent.WBlog.app;

import android.app.ActivityManager;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.gallerymanager.gallery.app.imp.GalleryAppImpl;

public class CommonApplication extends GalleryAppImpl {

    AppDelegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();

        DebugLog.appContext = getApplicationContext();

        String name = getCurrentProcessName();

        try {
            delegate = AppDelegateFactory.create(this, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            System.exit(1);
        }

        delegate.onCreate();
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String process = null;

        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks for the running process whose pid is this one. If none matches, the result is null
        // and that null goes to the factory.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                process = appProcess.processName;
                break;
            }
        }

        return process;
    }

    public AppDelegate getDelegate() {
        return delegate;
    }
}
