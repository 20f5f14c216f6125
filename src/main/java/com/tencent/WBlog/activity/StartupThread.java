/*
 * Background startup sequence for the first-run screen, run off the main thread. It tracks the
 * launch event, starts the service and migrates data. It then prepares skin and transport, loads
 * the text size and source file, creates the shortcut, and checks the account after a short pause.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.DataMigrator;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.omg.WDK.WDKService;

class StartupThread extends Thread {

    @Override
    public void run()
    {
        WDKService.trackCustomEvent(MicroblogAppInterface.getInstance(), "boss_app_start_from_icon");
        outerActivity.startService();
        DataMigrator.migrate();
        outerActivity.mApp.getSkinManager();
        outerActivity.mApp.resetTransport();
        PreferenceStore.defaultTextSize = outerActivity.mApp.getPreferenceStore().getTextSize();
        outerActivity.loadSourceFile();
        outerActivity.createShortCut();
        try
        {
            // 100 ms pause before the account check; an interruption just ends the wait early.
            sleep(100L);
        }
        catch(InterruptedException e) { }
        outerActivity.checkAccount();
    }

    final WBlogFirstRun outerActivity;

    StartupThread(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
