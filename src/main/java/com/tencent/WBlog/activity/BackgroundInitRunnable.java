/*
 * Adds a launcher shortcut for the first-run activity, then records in the preference store that
 * the shortcut exists.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.WBlogUtils;

class BackgroundInitRunnable implements Runnable {

    @Override
    public void run()
    {
        WBlogUtils.addLauncherShortcut(outerActivity);
        outerActivity.mApp.getPreferenceStore().setShortCut(true);
    }

    final WBlogFirstRun outerActivity;

    BackgroundInitRunnable(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
